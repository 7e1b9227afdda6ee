package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.core.FileCachedUserAccountStore;
import africa.roam.jobs.eventbus.events.EmailLoginRequest;
import africa.roam.jobs.model.User;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import storage.files.FileUtils;

/** Where SplashActivity sends the user once its gates pass: the screen the intent asks for. */
public class SplashRoutesTest extends AppTestBase {

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Logs the seed user in the way the login screen does. */
    private void logIn() {
        EventBus.getDefault().post(new EmailLoginRequest("demo@example.com", "password1", ""));
        waitFor("the login", () -> preferences().contains("CurrentUsername"));
    }

    /** Starts the app (onboarding already seen) with this intent; answers the intents it started. */
    private List<Intent> start(Intent intent) {
        launch(OnboardingActivity.class, OnboardingActivity.createIntent(app));
        org.robolectric.android.controller.ActivityController<SplashActivity> controller = launch(SplashActivity.class, intent);
        SplashActivity splash = controller.get();
        waitFor("a route", () -> shadowOf(splash).peekNextStartedActivity() != null);
        SplashGatesTest.idleBriefly();
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        assertTrue(splash.isFinishing());
        // Finished, the splash is gone, as on a device: it no longer takes the app's events.
        controller.pause().stop().destroy();
        return started;
    }

    private static String screen(Intent intent) {
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getShortClassName();
    }

    private static Intent extra(String name) {
        return SplashGatesTest.launcher().putExtra(name, true);
    }

    @Test
    public void aLoggedInUserIsSentToTheProfileOrTheAlertsTheIntentAsksFor() {
        logIn();
        assertEquals("africa.roam.jobs.ui.OverviewActivity", screen(start(extra("showprofile")).get(0)));
        assertEquals("africa.roam.jobs.ui.ShowAlertsActivity", screen(start(extra("showalertscreen")).get(0)));
    }

    @Test
    public void aGuestAskingForTheProfileGetsTheMainScreen() {
        assertEquals("africa.roam.jobs.ui.FindActivity", screen(start(extra("showprofile")).get(0)));
    }

    @Test
    public void registrationAndWebLinksOpenTheirScreens() {
        assertEquals("africa.roam.jobs.ui.SignUpFirstActivity", screen(start(extra("showregistration")).get(0)));

        List<Intent> started = start(SplashGatesTest.launcher().putExtra("showweblink", "example.org/news"));
        assertEquals(2, started.size());
        assertEquals("africa.roam.jobs.ui.FindActivity", screen(started.get(0)));
        assertEquals(Intent.ACTION_VIEW, started.get(1).getAction());
        assertEquals("http://example.org/news", screen(started.get(1)));
    }

    @Test
    public void theQueryParametersOfAViewLinkOverrideTheExtras() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("myjobs://open?showregistration=true"))
                .putExtra("showweblink", "example.org/news");
        List<Intent> started = start(link);
        assertEquals(1, started.size());
        assertEquals("africa.roam.jobs.ui.SignUpFirstActivity", screen(started.get(0)));
    }

    @Test
    public void aForcedLogoutOnRestartStartsTheAppAsAGuest() {
        logIn();
        int userId = preferences().getInt("CurrentUserId", 0);
        waitFor("the account cached at login", () -> new FileCachedUserAccountStore(app).getAll().size() == 1);
        preferences().edit().putBoolean("logOutUserOnRestart", true).apply();

        assertEquals("africa.roam.jobs.ui.FindActivity", screen(start(extra("showprofile")).get(0)));
        assertFalse(preferences().contains("logOutUserOnRestart"));
        assertFalse(preferences().contains("CurrentUsername"));
        assertEquals("mm", preferences().getString("CurrentDomain", ""));
        assertTrue("cached account of user " + userId + " removed", new FileCachedUserAccountStore(app).getAll().isEmpty());
        assertEquals("profile store cleared", 0, ((User) FileUtils.readObject(app, "mUser.json")).getId());
    }
}
