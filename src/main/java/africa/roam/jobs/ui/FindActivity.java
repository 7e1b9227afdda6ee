/*
 * Main job-search screen that picks a logged-in or logged-out layout, hosts a drawer, a bottom
 * navigation bar and a fragment container, and turns incoming view links and app invites into
 * search filters stored in AppPreferences. Search and refresh work is handed off by posting
 * EventBus events: a sticky AlertDetailRequest, JobsRefreshEvent, CountryChangedEvent and
 * ListingsReloadEvent. setupScreen is the shared rebuild path, called from onCreate, after
 * successful login results and after a logout that leaves no cached account; it sets the layout,
 * binds views, then runs onNewIntent. Domain changes from the country picker or from onResume go
 * through setDomain, which resets filters and notifies observers. Events reach this activity only
 * between onResume and onPause.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.callbacks.ActionHost;
import africa.roam.jobs.callbacks.LoadingListener;
import africa.roam.jobs.callbacks.RefreshHost;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.RemoteConfigSource;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.eventbus.events.AlertDetailRequest;
import africa.roam.jobs.eventbus.events.CountryChangedEvent;
import africa.roam.jobs.eventbus.events.JobsRefreshEvent;
import africa.roam.jobs.eventbus.events.ListingsReloadEvent;
import africa.roam.jobs.eventbus.events.PendingSyncEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.model.CachedUserAccount;
import africa.roam.jobs.model.Country;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.support.DefaultCountryHelper;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.ObservableHost;
import africa.roam.jobs.ui.fragment.DashboardFragment;
import africa.roam.jobs.ui.fragment.TabsFragment;
import africa.roam.jobs.ui.fragment.TabsFragment2;
import africa.roam.jobs.ui.fragment.TabsFragment3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindActivity extends BaseActivity
    implements NavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemSelectedListener, GoogleApiClient.OnConnectionFailedListener,
    RefreshHost, ActionHost, LoadingListener, ObservableHost {

  @Inject ProfileSession userHolder;
  @Inject AppPreferences userSession;
  @Inject ApiService settingsStore;
  @Inject RemoteConfigSource preferenceStore;
  @Inject ProfileApi logoutHelper;
  @Inject Tracker tracker;
  @Inject CachedUserAccountStore accountStore;
  private EditText searchBar;
  private ProgressBar progressBar;
  private TextView userNameView;
  /**
   * Country domain the screen currently shows; onNewIntent assigns it from a link or from the
   * session, and setDomain compares it case-insensitively.
   */
  private String domain;
  private RelativeLayout rootLayout;
  private BottomNavigationView bottomNavigation;
  private NavigationView navigationView;
  /**
   * Cleared at the start of each onNewIntent and set by handleDeepLink; refresh reads it to choose
   * between showing the spinner and posting a general refresh.
   */
  private boolean deepLinkPending;
  /**
   * Replaced by reloadListings with the session's saved listings.
   */
  private List<Listing> listings = new ArrayList<>();
  private GoogleApiClient apiClient;
  /**
   * Observers registered through getNotifier are told when setDomain switches to a different
   * domain.
   */
  private final ObservableHost.ChangeNotifier notifier = new ChangeNotifier();

  /**
   * The client is built once and auto-managed by this activity, with this activity as its
   * connection-failure listener. Every call then asks for a pending invitation without letting the
   * API launch the link itself (the false argument). On success the invitation's deep link goes to
   * handleDeepLink; a decoding error is only logged.
   */
  private void checkAppInvite() {
    if (apiClient == null) {
      GoogleApiClient.Builder builder
          = new GoogleApiClient.Builder(this);
      builder.enableAutoManage(this,this);
      builder.addApi(AppInvite.API);
      apiClient = builder.build();
    }
    AppInvite.AppInviteApi.getInvitation(apiClient,this,false)
      .setResultCallback(new ResultCallback<AppInviteInvitationResult>() {
          @Override public void onResult(@NonNull AppInviteInvitationResult result) {
            if (result.getStatus().isSuccess()) {
              Intent intent = result.getInvitationIntent();
              try {
                handleDeepLink(
                    AppInviteReferral.getDeepLink(intent)
                );
              } catch (UnsupportedEncodingException e) {
                Logger.logWithThrowable(Log.ERROR, "FindActivity", e.getMessage(), e);
              }
            }
          }
      });
  }

  /**
   * Runs after the overview screen returns (request 100); it swaps in the saved listings and hides
   * the spinner.
   */
  private void reloadListings() {
    listings.clear();
    listings = userSession.getSavedListings();
    setLoading(false);
  }

  /**
   * Checks the first bottom item so the highlight matches the dashboard being shown; the bar is
   * touched only if initViews found one.
   */
  private void showFindFragment() {
    if (bottomNavigation != null)
      bottomNavigation.getMenu().getItem(0).setChecked(true);
    showFragment(DashboardFragment.newInstance());
  }

  /**
   * Passes the current domain to the login screen; onActivityResult rebuilds the screen when 101
   * comes back with RESULT_OK.
   */
  private void openLogin(int requestCode) {
    startActivityForResult(LoginActivity.createIntent(this, domain), requestCode);
  }

  /**
   * On a successful session logout this signs out through ProfileApi, clears the profile holder
   * and drops the outgoing account from the cache. With no cached accounts left the screen is
   * rebuilt in its logged-out form; otherwise the first cached account becomes current with its
   * stored credentials and the app task is restarted. If logOut returns false only a toast is
   * shown.
   */
  private void logout() {
    // Read before logOut runs so the outgoing account's cache entry can still be removed
    // afterwards.
    int accountId = userSession.getCurrentUserId();
    String domain = userSession.getCurrentDomain();
    if (userSession.logOut()) {
      logoutHelper.logout(this);
      userHolder.clear();
      accountStore.remove(accountId, domain);
      List<CachedUserAccount> accounts = accountStore.getAll();
      if (accounts == null || accounts.isEmpty()) {
        setupScreen();
      } else {
        CachedUserAccount nextAccount = accounts.get(0);
        userHolder.setUser(nextAccount.getUser());
        userSession.saveUser(nextAccount.getUser(),
            nextAccount.getPassword(),
            nextAccount.getSocialProvider(),
            nextAccount.getSocialToken(),
            nextAccount.getDomain()
        );
        // Closes this activity and those below it in the task, then relaunches the app's launch
        // activity so every screen starts again under the switched account.
        finishAffinity();
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
      }
    } else {
      Toast.makeText(getBaseContext(), R.string.can_not_logout, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The link is URL-decoded once before parsing. A logged-in user whose account domain differs
   * from the link's domain (the domain field) is logged out first, and the link is then applied
   * again.
   */
  private void handleDeepLink(String link) throws UnsupportedEncodingException {
    link = URLDecoder.decode(link, "UTF-8");
    getString(R.string.domain_index_dynamic_link);
    String accountDomain = userSession.getCurrentDomain();
    boolean loggedIn = userSession.isLoggedIn();
    if (!accountDomain.equalsIgnoreCase(domain) && loggedIn) {
      Toast.makeText(this, getString(R.string.error_deep_link_domain), Toast.LENGTH_LONG).show();
      setIntent(getIntent());
      logout();
      handleDeepLink(link);
      return;
    }
    // The link's domain is stored in the session. deepLinkPending makes the following refresh()
    // show the spinner instead of posting a general refresh event.
    userSession.setRegionCode(domain.toUpperCase());
    invalidateOptionsMenu();
    // The session's filters are replaced wholesale by the map parsed from the link.
    userSession.setFilters(parseDeepLinkParams(link));
    deepLinkPending = true;
    // CountryChangedEvent goes out before the search is marked updated and the sticky search
    // request is posted, which also turns the spinner on.
    EventBus.getDefault().post(new CountryChangedEvent());
    userSession.markSearchUpdated();
    postSearchRequest();
  }

  private void postRefreshEvent() {
    EventBus.getDefault().post(new JobsRefreshEvent());
  }

  /**
   * Copies the session settings so adding the include key does not alter the session's own map.
   * The request is posted sticky, so a subscriber registering later still receives the latest one.
   * The spinner is left on for the result handlers to hide.
   */
  private void postSearchRequest() {
    Map<String, String> map = new HashMap<>(userSession.getSettings());
    map.put("include", "advertiser,salary,work_type,location,categories");
    EventBus.getDefault().postSticky(new AlertDetailRequest(map));
    setLoading(true);
  }

  private Map<String, String> parseDeepLinkParams(String link) {
    String type = "";
    String queryString = "";
    if (link.contains("search/")) {
      queryString = link.substring(link.indexOf("search/") + 7);
      type = "search/";
    } else if (link.contains("jobs/")) {
      queryString = link.substring(link.indexOf("jobs/") + 5);
      type = "jobs/";
    } else if (link.contains("search://")) {
      queryString = link.substring(link.indexOf("search://") + 9);
      type = "search/";
    } else if (link.contains("jobs://")) {
      queryString = link.substring(link.indexOf("jobs://") + 7);
      type = "jobs/";
    }
    Map<String, String> map = new HashMap<>();
    if (queryString.contains("category_ids=")
        || queryString.contains("location_ids=")
        || queryString.contains("worktype_ids=")) {
      if (queryString.contains("category_ids=")) {
        putSearchParam(queryString, map, "category_ids=", "job_function", false);
      }
      if (queryString.contains("location_ids=")) {
        putSearchParam(queryString, map, "location_ids=", "location", false);
      }
      if (queryString.contains("worktype_ids=")) {
        putSearchParam(queryString, map, "worktype_ids=", "work_type", false);
      }
      if (queryString.contains("q=")) {
        putSearchParam(queryString, map, "q=", "q", false);
      }
    } else if (queryString.contains("category_ids")
        || queryString.contains("location_ids")
        || queryString.contains("work_type_ids")) {
      if (queryString.contains("category_ids")) {
        putSearchParam(queryString, map, "category_ids", "job_function", true);
      }
      if (queryString.contains("location_ids")) {
        putSearchParam(queryString, map, "location_ids", "location", true);
      }
      if (queryString.contains("work_type_ids")) {
        putSearchParam(queryString, map, "work_type_ids", "work_type", true);
      }
    } else if (queryString.contains("category_id")
        || queryString.contains("location_id")
        || queryString.contains("work_type_id")) {
      if (queryString.contains("category_id")) {
        putSearchParam(queryString, map, "category_id", "job_function", true);
      }
      if (queryString.contains("location_id")) {
        putSearchParam(queryString, map, "location_id", "location", true);
      }
      if (queryString.contains("work_type_id")) {
        putSearchParam(queryString, map, "work_type_id", "work_type", true);
      }
    } else {
      if (queryString.contains("q=")) {
        putSearchParam(queryString, map, "q=", "q", false);
      }
      map.put("uri", type + queryString);
    }
    return map;
  }

  /**
   * Cuts at the first '&': "5&q=nurse" becomes "5"; a value without '&' is returned whole.
   */
  private String stripQuery(String value) {
    return value.contains("&") ? value.substring(0, value.indexOf("&")) : value;
  }

  /**
   * Order matters: the layout must be set before initViews looks up views, and onNewIntent assigns
   * the domain and calls refresh before the open request is handled. PendingSyncEvent is posted
   * only for logged-in users with search enabled. Selecting the home item goes through the
   * bottom-navigation listener set in initViews, which shows the dashboard.
   */
  private void setupScreen() {
    setLayoutForLogin();
    initViews();
    setLoading(true);
    onNewIntent(getIntent());
    handleOpenRequest();
    if (userSession.isLoggedIn() && userSession.isSearchEnabled()) {
      EventBus.getDefault().post(new PendingSyncEvent());
    }
    if (bottomNavigation != null) {
      bottomNavigation.setSelectedItemId(R.id.navigation_home);
    }
  }

  public static Intent createIntent (Context context) {
    return new Intent(context, FindActivity.class);
  }

  /**
   * The extra is read back in onNewIntent.
   */
  public static Intent createIntentWithRecommended(Context context, boolean showRecommendedListings){
    Intent intent = new Intent(context, FindActivity.class);
    intent.putExtra("EXTRA_SHOW_RECOMMENDED_LISTINGS", showRecommendedListings);

    return intent;
  }

  private void openAbout () {
    startActivity(new Intent(this, AboutActivity.class));
  }

  private void openAssessment (){
    startActivity(new Intent(this, AssessmentActivity.class));
  }

  /**
   * Replaces the container's fragment without adding to the back stack, so Back leaves the
   * activity rather than returning to the previous tab.
   */
  private void showFragment(Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.container, fragment);
    transaction.commit();
  }

  /**
   * Request code 100 makes onActivityResult refresh the views and reload saved listings whatever
   * the result code.
   */
  private void openOverview() {
    startActivityForResult(OverviewActivity.createIntent(this, false), 100);
  }

  /**
   * The "open_request" extra opens the overview for 104 and the alerts list for 103; any other
   * value, or no extra (-1), does nothing.
   */
  private void handleOpenRequest() {
    int request = getIntent().getIntExtra("open_request", -1);
    switch (request) {
      case 104:
        openOverview();
        break;
      case 103:
        openAlerts();
        break;
    }
  }

  private void openAlerts() {
    startActivity(new Intent(this, ShowAlertsActivity.class));
  }

  private void openFaq() {
    startActivity(new Intent(this, ShowFAQActivity.class));
  }

  /**
   * Opens this package's store page; if no app can handle the market URI the error is logged and a
   * toast is shown.
   */
  private void rateApp() {
    Uri uri = Uri.parse("market://details?id=" + getPackageName());
    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(myAppLinkToMarket);
    } catch (ActivityNotFoundException e) {
      Logger.logWithThrowable(Log.ERROR, "FindActivity", e.getMessage(), e);
      Toast.makeText(this, R.string.cant_find_app_message, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Callers check that the query contains paramName first. The value starts after the first
   * occurrence of the name plus the optional separator character, and ends before the next '&'.
   * Example: "location_ids:9&x" with hasSeparator true gives offset 0 + 12 + 1 = 13, so "9&x" is
   * read and stored as "9".
   */
  private void putSearchParam(String queryString, Map<String, String> map, String paramName,
      String outputParam, Boolean hasSeparator) {
    int separator = hasSeparator ? 1 : 0;
    int offset = queryString.indexOf(paramName) + paramName.length() + separator;
    map.put(outputParam, stripQuery(queryString.substring(offset)));
  }

  /**
   * Binds every view field from whatever layout is current, so it must run after setContentView;
   * setupScreen and refresh both call it. The drawer header shows "username - country name" for
   * the current domain.
   */
  private void initViews() {
    rootLayout = findViewById(R.id.find_relative_layout);
    Toolbar toolbar = findViewById(R.id.toolbar_find);
    setSupportActionBar(toolbar);
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
        R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);
    toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
    toggle.syncState();
    bottomNavigation = findViewById(R.id.bottom_navigation);
    searchBar = findViewById(R.id.search_bar);
    navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    bottomNavigation.setOnNavigationItemSelectedListener(this);
    progressBar = findViewById(R.id.fragment_job_find_progress);
    View headerView = navigationView.getHeaderView(0);
    userNameView = headerView.findViewById(R.id.userView);
    String temp = userSession.getCurrentUsername() + " - " + CountryHelper.getCountryNameByDomain(domain);
    userNameView.setText(temp);
  }

  /**
   * While a deep-link search is pending its result is awaited behind the spinner; otherwise a
   * JobsRefreshEvent is posted for the fragments.
   */
  private void refresh() {
    initViews();
    if (deepLinkPending)
      setLoading(true);
    else
      postRefreshEvent();
  }

  private void setLayoutForLogin() {
    if (!userSession.isLoggedIn())
      setContentView(R.layout.activity_find_no_user);
    else
      setContentView(R.layout.activity_find_logged_in);
  }

  /**
   * When CountryHelper returns no dialog builder, only a snackbar error is shown. A chosen country
   * reaches setDomain through CountryPickerCallbackImpl.
   */
  private void showCountryPicker(boolean cancellable) {
    FragmentManager manager = getSupportFragmentManager();
    app.selector.SelectorDialogBuilder<Country> pickerDialog =
        CountryHelper.showCountryPicker(getBaseContext(), userSession, manager);
    if (pickerDialog != null) {
      pickerDialog.setCancelable(cancellable);
      pickerDialog.setListener(new CountryPickerCallbackImpl(userSession));
      pickerDialog.show();
    } else {
      Snackbar.make(rootLayout, R.string.error_generic, Snackbar.LENGTH_SHORT).show();
    }
  }

  @Override public void onRefreshRequested() {
    EventBus.getDefault().post(new ListingsReloadEvent());
  }

  @Override void trackScreen() {
    tracker.trackLinkout("FindActivity");
  }

  @Override public void onLoginRequested() {
    openLogin(101);
  }

  /**
   * Null-safe because it can be called before initViews has found the progress bar.
   */
  private void setLoading(boolean isLoading) {
    if (progressBar != null)
      progressBar.setVisibility(isLoading ? View.VISIBLE:View.GONE);
  }

  @Override public ChangeNotifier getNotifier() {
    return notifier;
  }

  /**
   * Does nothing when the new domain matches the current one ignoring case, so "mm" and "MM" count
   * as the same. Otherwise it clears the filters, updates the drawer header, rebuilds the options
   * menu so the flag changes, posts a new search request and notifies observers.
   */
  public void setDomain(String domain) {
    if (!this.domain.equalsIgnoreCase(domain)) {
      this.domain = domain;
      userSession.setFilters(new HashMap<>());
      String countryDomain =  CountryHelper.getCountryNameByDomain(domain);
      String menuItem = userSession.isLoggedIn() ? userSession.getCurrentUsername():"";
      String title = menuItem + " - " + countryDomain;
      userNameView.setText(title);
      invalidateOptionsMenu();
      postSearchRequest();
      notifier.notifyChanged();
    }
  }

  /**
   * Serves both the drawer and the bottom bar, because this activity listens to both. Drawer ids
   * are handled by the if chain and bottom-bar ids by the switch. The drawer is closed for every
   * item. Returning true lets the selected item show as checked.
   */
  @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    int id = item.getItemId();
    if(id == R.id.action_find) {
      tracker.trackAction("app_tracking", "burger_find", "");
      showFindFragment();
    } else if (id == R.id.action_login) {
      tracker.trackAction("app_tracking", "burger_login", "");
      openLogin(101);
    } else if (id == R.id.action_logout) {
      tracker.trackAction("app_tracking", "burger_logout", "");
      logout();
    } else if (id == R.id.action_about) {
      tracker.trackAction("app_tracking", "burger_about", "");
      openAbout();
    } else if (id == R.id.action_account_settings) {
      startActivity(new Intent(this, UserAccountSettingsActivity.class));
    } else if (id == R.id.action_faq) {
      openFaq();
    } else if (id == R.id.action_rate_us) {
      rateApp();
    } else if (id == R.id.action_assessment) {
      openAssessment();
    } else if (id == R.id.action_change_country) {
      startActivity(new Intent(this, CachedUserAccountsActivity.class));
    }

    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    drawer.closeDrawer(GravityCompat.START);

    switch (item.getItemId()) {
      case R.id.navigation_home:
        showFragment(DashboardFragment.newInstance());
        break;
      case R.id.navigation_listing:
        showFragment(TabsFragment.newInstance());
        break;
      case R.id.navigation_application:
        showFragment(TabsFragment3.newInstance());
        break;
      case R.id.navigation_saved:
        showFragment(TabsFragment2.newInstance());
        break;
      // Drawer items also reach this branch and are logged at INFO level.
      default:
        Logger.log(Log.INFO, "FindActivity", getString(R.string.error_loading_page));
    }
    return true;
  }

  /**
   * Shows the search bar if it was hidden before setting the hint.
   */
  @Override public void setSearchHint(int hint) {
    if (searchBar.getVisibility() == View.GONE)
      searchBar.setVisibility(View.VISIBLE);
    searchBar.setHint(hint);
  }

  /**
   * Request 1 with RESULT_OK reruns the current search. Request 100 refreshes whatever the result.
   * Requests 101, 103 and 104 rebuild the screen on RESULT_OK. Request 102 rebuilds it when the
   * result data carries login_ok true, whatever the result code.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1:
        if (resultCode == RESULT_OK) {
          userSession.markSearchUpdated();
          postSearchRequest();
        }
        break;
      case 100:
        refresh();
        reloadListings();
        break;
      case 101:
      case 103:
      case 104:
        if (resultCode == RESULT_OK) {
          setupScreen();
        }
        break;
      case 102:
        if (data != null && data.getBooleanExtra("login_ok", false)) {
          setupScreen();
        }
        break;
    }
  }

  /**
   * Back first closes an open drawer and only leaves the screen when the drawer is already closed.
   */
  @Override public void onBackPressed() {
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Injection has to come before setupScreen, which reads the injected session.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    JobsApplication application = (JobsApplication) getApplication();
    application.getComponent().inject(this);
    setupScreen();
  }

  /**
   * When the default_domain resource is "mm" no menu is shown. The location item is hidden for
   * logged-in users; otherwise it shows the flag for the session's domain when CountryHelper knows
   * that domain.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    if (getString(R.string.default_domain).equals("mm")) return false;

    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_find_activity, menu);
    MenuItem item = menu.findItem(R.id.location);
    if (userSession.isLoggedIn()) {
      item.setVisible(false);
    } else {
      item.setVisible(true);
      app.location.model.Country2 countryInfo = CountryHelper.toRegion(userSession.getCurrentDomain());
      if (countryInfo != null) {
        item.setIcon(countryInfo.getFlag(getBaseContext()));
      }
    }
    return true;
  }

  /**
   * Removing the sticky event makes each profile refresh be handled once.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(ProfileRefreshEvent2 pre) {
    EventBus.getDefault().removeStickyEvent(pre);
  }

  /**
   * Called by the system for new intents and directly by setupScreen. The intent is stored so
   * later getIntent calls see it. For a view intent the domain comes from the "domain" query
   * parameter, or else the default country for the link's host. A logged-in user whose account
   * domain differs is logged out and the method returns without refreshing. Other intents take the
   * session's domain. Every path that does not return ends in refresh.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    checkAppInvite();
    String action = intent.getAction();
    Uri data = intent.getData();
    deepLinkPending = false;
    String countryDomain =  userSession.getCurrentDomain();
    if (Intent.ACTION_VIEW.equals(action) && data != null) {
      String domain = data.getQueryParameter("domain");
      if (TextUtils.isEmpty(domain))
        domain = DefaultCountryHelper.getDefaultCountryCode(data.getHost());
      if (!TextUtils.isEmpty(domain)) {
        boolean loggedIn = userSession.isLoggedIn();
        if (!countryDomain.equalsIgnoreCase(domain) && loggedIn) {
          Toast.makeText(this, getString(R.string.error_deep_link_domain), Toast.LENGTH_LONG).show();
          setIntent(intent);
          logout();
          return;
        }
        this.domain = domain;
        userSession.setRegionCode(domain.toUpperCase());
        invalidateOptionsMenu();
        try {
          handleDeepLink(data.toString());
        } catch (UnsupportedEncodingException e) {
          Logger.logWithThrowable(Log.ERROR, "FindActivity", e.getMessage(), e);
        }
      }
    } else {
      this.domain = userSession.getCurrentDomain();
    }
    if(getIntent().hasExtra("EXTRA_SHOW_RECOMMENDED_LISTINGS")){
      getIntent().getBooleanExtra("EXTRA_SHOW_RECOMMENDED_LISTINGS", false);
    }
    refresh();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.location) {
      showCountryPicker(true);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onConnectionFailed(ConnectionResult result) {
    // no-op
  }

  /**
   * Unregistering here means events posted while the activity is paused are not delivered to it.
   */
  @Override protected void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
    // This subscriber is not declared sticky, so a sticky ProfileRefreshEvent2 posted earlier is
    // fetched and handled here by hand.
    ProfileRefreshEvent2 pre = EventBus.getDefault().getStickyEvent(ProfileRefreshEvent2.class);
    if (pre != null)
      onEvent(pre);
    // For logged-out users the session domain may have changed elsewhere; setDomain applies it
    // only if it differs from the one shown.
    if (!userSession.isLoggedIn()) {
      setDomain(userSession.getCurrentDomain());
    }
  }

  /**
   * Runs the base handler with the session first, then switches the screen to the selected
   * country's domain through setDomain.
   */
  private class CountryPickerCallbackImpl extends CountryHelper.CountrySelectionHandler {
    public CountryPickerCallbackImpl(AppPreferences session) {
      super(session);
    }

    @Override public void onCountrySelected(Country country) {
      super.onCountrySelected(country);
      setDomain(country.getDomain());
    }
  }
}
