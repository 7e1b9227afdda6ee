/*
 * Starts the app against a server switched to maintenance or moved mode, and checks which status
 * screen the start opens and what it leaves behind. startApp launches onboarding, then the splash,
 * and keeps draining the application's started-activity queue until a FindActivity start appears.
 * That way every intent the start produced is collected before only picks one screen and insists
 * it appeared exactly once. The maintenance test also checks that the shipped lookups survive a
 * failed fetch, and the moved test logs in first so the blocker's log-out can be seen clearing the
 * stored user name.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.core.DataManagerImpl;
import africa.roam.jobs.core.RemoteConfigImpl;
import africa.roam.jobs.eventbus.events.EmailLoginRequest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The screens the application opens when the API answers 503 (maintenance) or 301 (moved). */
public class ServerStatusScreensTest extends AppTestBase {

    /** Starts the app and answers every activity started until the start has run its course. */
    private SplashActivity splash;

    /**
     * Each poll drains every intent queued so far into the list, so starts made before
     * FindActivity are not lost; the splash is kept in the field for tests that read its session.
     */
    private List<Intent> startApp() {
        launch(OnboardingActivity.class, OnboardingActivity.createIntent(app));
        splash = launch(SplashActivity.class, SplashGatesTest.launcher()).get();
        List<Intent> started = new ArrayList<>();
        waitFor("the app to route", () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            return started.stream().anyMatch(i -> i.getComponent().getClassName().endsWith("FindActivity"));
        });
        return started;
    }

    /**
     * Fails if the screen was started twice or never; for example, a second MaintenanceActivity
     * intent trips the opened-once check because found is already set.
     */
    private static Intent only(List<Intent> started, Class<?> screen) {
        Intent found = null;
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                assertEquals("opened once", null, found);
                found = intent;
            }
        }
        assertNotNull(screen.getSimpleName() + " opened", found);
        return found;
    }

    @Test
    public void aServerInMaintenanceOpensTheMaintenanceScreenOnceAndTheStartStillRoutes() {
        server.setMaintenance(true);
        List<Intent> started = startApp();
        Intent maintenance = only(started, MaintenanceActivity.class);
        assertTrue((maintenance.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The lookups could not be fetched: the app keeps those it ships with.
        assertEquals("Yangon", splash.userSession.getLocations().get(1).getTitle());
        // and so does the next start, which finds no lookups saved.
        assertEquals("Yangon", new DataManagerImpl(app, PreferenceManager.getDefaultSharedPreferences(app),
                new RemoteConfigImpl(), null).getLocations().get(1).getTitle());

        // The shadow only records starts, so the captured intent is launched by hand to check the
        // screen's text and its close button.
        MaintenanceActivity screen = launch(MaintenanceActivity.class, maintenance).get();
        assertTrue(shows(screen, "Down for maintenance"));
        screen.findViewById(R.id.close_application_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMovedApiOpensTheBlockerWhoseLogOutStartsTheAppAgainAsAGuest() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The login is posted as an EmailLoginRequest on the default EventBus, and the test waits
        // for the stored user name before switching the server to moved.
        EventBus.getDefault().post(new EmailLoginRequest("demo@example.com", "password1", ""));
        waitFor("the login", () -> preferences.contains("CurrentUsername"));
        server.setMoved(true);
        Intent moved = only(startApp(), TanzaniaBlockerActivity.class);

        TanzaniaBlockerActivity blocker = launch(TanzaniaBlockerActivity.class, moved).get();
        assertTrue(shows(blocker, "This service has moved"));
        // Log-out must both clear the stored user name and start SplashActivity again.
        blocker.findViewById(R.id.log_out_of_tanzania).performClick();
        assertTrue(blocker.isFinishing());
        assertFalse(preferences.contains("CurrentUsername"));
        assertEquals(SplashActivity.class.getName(), shadowOf(blocker).getNextStartedActivity().getComponent().getClassName());
    }
}
