/*
 * Launch screen that runs the startup sequence and then routes to the first real screen. onCreate
 * registers for events and resets the session when a restart logout is requested. Once a network
 * connection is available and Play Services checks out, it runs the app version check, whose
 * callback calls onStartupReady. That step either shows onboarding, asks for a country, or posts
 * the startup events directly. When a SplashReadyEvent or SplashRefreshEvent arrives, the intent's
 * extras or deep-link query pick the destination screen and the current account is cached. The
 * event registration lasts from onCreate to onDestroy.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.RemoteConfigSource;
import africa.roam.jobs.eventbus.events.CountryChangedEvent;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.LoginResetEvent;
import africa.roam.jobs.eventbus.events.SplashReadyEvent;
import africa.roam.jobs.eventbus.events.SplashRefreshEvent;
import africa.roam.jobs.model.CachedUserAccount;
import africa.roam.jobs.model.Country;
import africa.roam.jobs.model.api.user.UserSocial;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.support.FacebookAuthHelper;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.PlayServicesChecker;
import africa.roam.jobs.support.SessionInitializer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.selector.SelectorDialogBuilder;

public class SplashActivity extends AppCompatActivity {

    @Inject
    AppPreferences userSession;

    @Inject
    ApiService apiService;

    @Inject
    RemoteConfigSource startupChecker;

    @Inject
    SharedPreferences preferences;

    @Inject
    ProfileSession userRepository;

    @Inject
    ProfileApi accountManager;

    @Inject
    CachedUserAccountStore accountCache;

    /**
     * Only onVersionOutdated is overridden, and it continues startup through onStartupReady.
     */
    private RemoteConfigSource.VersionCallback startupListener = new RemoteConfigSource.VersionCallback() {
        @Override
        public void onVersionOutdated() {
            onStartupReady();
        }
    };

    /**
     * Builds an account entry from the current user, password, social token and provider, and
     * domain. The entry is saved only when accountCache.contains reports it absent, so repeated
     * ready or refresh events do not add it again.
     */
    private void cacheUserAccount() {
        UserSocial social = new UserSocial();
        social.token = userSession.getSocialToken();
        social.provider = userSession.getSocialProvider();

        CachedUserAccount entry = new CachedUserAccount(
                userRepository.getUser(),
                userSession.getCurrentPassword(),
                social, userSession.getCurrentDomain());
        if (!accountCache.contains(entry)) {
            accountCache.save(entry);
        }
    }

    /**
     * Passes runStartupChecks as the callback to NoNetworkLauncher.launchIfConnected instead of
     * calling it directly.
     */
    private void launchWhenOnline() {
            SplashActivity activity = SplashActivity.this;
            za.co.lorrono.library.nonetworklauncher.NoNetworkLauncher.launchIfConnected(this, () -> activity.runStartupChecks());
    }

    /**
     * If the Play Services check fails, the version check is skipped and nothing here moves
     * startup forward.
     */
    private void runStartupChecks() {
        if (PlayServicesChecker.checkPlayServices(this)) {
            startupChecker.checkAppVersion(this, startupListener);
        }
    }

    /**
     * Each open* method that finishes the splash keeps Back from returning to it; openWebLink and
     * openPlayStore do not finish it.
     */
    private void openAlertsScreen() {
        Intent intent = new Intent(this, ShowAlertsActivity.class);
        startActivity(intent);
        finish();
    }

    private void openFindScreen(boolean recommended) {
        Intent intent = FindActivity.createIntentWithRecommended(this, recommended);
        startActivity(intent);
        finish();
    }

    /**
     * Picks the settings screen by API level: API 26 and later (above N_MR1) use the documented
     * package extra, API 21 to 25 use the "app_package" and "app_uid" extras, and older versions
     * open the app details page.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        startActivity(intent);
        finish();
    }

    private void openOverview() {
        Intent intent = OverviewActivity.createIntent(this, false);
        startActivity(intent);
        finish();
    }

    private void openSignUpFirst() {
        Intent intent = SignUpFirstActivity.newIntentWithEmail(this, "");
        startActivity(intent);
        finish();
    }

    private void openWebLink(String link) {
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            link = "http://" + link;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(link));
        startActivity(intent);
    }

    /**
     * Only the presence of the key matters, not its value.
     */
    private void logOutIfRequested() {
        if (preferences.contains("logOutUserOnRestart")) {
            SessionInitializer.persistSessionDefaults(
                    userSession, userRepository, preferences, accountCache);
        }
    }

    /**
     * Flags come first from the extras. A VIEW intent with a data URI then overwrites every one of
     * them from its query parameters, so a flag set only in the extras is cleared by a URI that
     * lacks it. The order of the if-chain sets the priority: profile, then alerts (both only when
     * logged in), notification settings, Play Store, registration, web link, recommended, and
     * finally the default Find screen. For example, showprofile=true while logged out falls
     * through to the later checks.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        boolean showAlertsScreen = false;
        boolean showProfileScreen = false;
        boolean openPlayStore = false;
        boolean openRegistration = false;
        boolean openNotificationSettings = false;
        boolean openRecommendedListings = false;
        String openWebLink = null;

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            showAlertsScreen = bundle.getBoolean("showalertscreen", false);
            showProfileScreen = bundle.getBoolean("showprofile", false);
            openPlayStore = bundle.getBoolean("showplaystore", false);
            openRegistration = bundle.getBoolean("showregistration", false);
            openNotificationSettings = bundle.getBoolean("shownotificationsettings", false);
            openRecommendedListings = bundle.getBoolean("showrecommendedlistings", false);
            if (bundle.containsKey("showweblink")) {
                openWebLink = bundle.getString("showweblink");
            }
        }

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                showAlertsScreen = uri.getBooleanQueryParameter("showalertscreen", false);
                showProfileScreen = uri.getBooleanQueryParameter("showprofile", false);
                openPlayStore = uri.getBooleanQueryParameter("showplaystore", false);
                openRegistration = uri.getBooleanQueryParameter("showregistration", false);
                openNotificationSettings = uri.getBooleanQueryParameter("shownotificationsettings", false);
                openRecommendedListings = uri.getBooleanQueryParameter("showrecommendedlistings", false);
                openWebLink = uri.getQueryParameter("showweblink");
            }
        }


        if (showProfileScreen && userSession.isLoggedIn()) {
            openOverview();
        } else if (showAlertsScreen && userSession.isLoggedIn()) {
            openAlertsScreen();
        } else if (openNotificationSettings) {
            openNotificationSettings();
        } else if (openPlayStore) {
            openPlayStore();
        } else if (openRegistration) {
            openSignUpFirst();
        } else if (openWebLink != null) {

            // Find is started first and the link intent after it, so the link opens above Find
            // while the splash finishes.
            openFindScreen(false);
            openWebLink(openWebLink);
        } else if (openRecommendedListings) {
            openFindScreen(true);
        }
        else {
            openFindScreen(false);
        }
    }

    /**
     * Tries the market: scheme first and falls back to the Play Store web page when no app handles
     * it; the splash is not finished.
     */
    private void openPlayStore() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            Logger.logWithThrowable(Log.ERROR, "SplashActivity", anfe.getMessage(), anfe);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void initTracking() {
        FacebookAuthHelper.ensureLoggedIn(this, userSession.getCurrentDomain());
    }

    /**
     * The isFinishing guard skips the country picker on a splash that is already closing, and that
     * case falls through to the startup events. The picker is shown only while no CurrentDomain
     * preference exists yet.
     */
    private void onStartupReady() {
        // Builds whose default domain is "mm" never ask for a country
        if (getString(R.string.default_domain).equals("mm")) {
            showOnboardingIfNeeded();
        } else if (!preferences.contains("CurrentDomain") && !isFinishing()) {
            checkCountryRestriction();
        } else {
            postStartupEvents();
        }
    }

    /**
     * The picker cannot be cancelled, so a country must be chosen before startup goes on through
     * CountryCheckCallback. If no picker could be built, an error dialog whose OK button finishes
     * the splash is shown instead.
     */
    private void checkCountryRestriction() {
        SelectorDialogBuilder<Country> countryPicker =
                CountryHelper.showCountryPicker(getBaseContext(), userSession, getSupportFragmentManager());
        if (countryPicker != null) {
            countryPicker.setListener(new CountryCheckCallback(userSession));
            countryPicker.setCancelable(false);
            countryPicker.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BMAlertDialogTheme);
            builder.setTitle(R.string.title_error_generic);
            builder.setMessage(R.string.error_generic);
            builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Onboarding under request 100 returns to onActivityResult, which posts the startup events
     * whatever result code came back.
     */
    private void showOnboardingIfNeeded() {
        if (userSession.shouldShowIntro()) {
            final Intent intent = OnboardingActivity.createIntent(this);
            startActivityForResult(intent, 100);
        } else {
            postStartupEvents();
        }
    }

    /**
     * LoginResetEvent is posted only for a logged-in user with search enabled, and
     * LoadProfileEvent for any logged-in user. CountryChangedEvent is posted in every case.
     */
    private void postStartupEvents() {
        if (userSession.isLoggedIn()) {
            if (userSession.isSearchEnabled()) {
                EventBus.getDefault().post(new LoginResetEvent());
            }
            EventBus.getDefault().post(new LoadProfileEvent());
        }

        EventBus.getDefault().post(new CountryChangedEvent());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                postStartupEvents();
                break;
        }
    }

    /**
     * Injection must come before logOutIfRequested, which reads the injected preferences. The
     * session reset runs before the startup checks, so they see the reset state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        ((JobsApplication) getApplication()).getComponent().inject(this);
        // Registered before startup begins: the startup job can answer before the first resume.
        EventBus.getDefault().register(this);
        logOutIfRequested();
        launchWhenOnline();
        initTracking();
    }

    /**
     * Pairs with the registration in onCreate, so the splash can receive events for its whole
     * lifetime, including while it is not in the foreground.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Routing may finish the splash, but the account is still cached afterwards. Both event types
     * trigger the same two steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SplashReadyEvent event) {
        handleIntentExtras();
        cacheUserAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SplashRefreshEvent event) {
        handleIntentExtras();
        cacheUserAccount();
    }

    /**
     * Runs the base handler's selection logic first, then continues with the onboarding step,
     * which posts the startup events if no intro is due.
     */
    private class CountryCheckCallback extends CountryHelper.CountrySelectionHandler {
        public CountryCheckCallback(AppPreferences userSession) {
            super(userSession);
        }

        @Override
        public void onCountrySelected(Country country) {
            super.onCountrySelected(country);

            showOnboardingIfNeeded();
        }
    }
}
