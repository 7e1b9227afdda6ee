/*
 * Calls a fresh JobsMessagingService directly with RemoteMessages built from alternating keys and
 * values. It then inspects the notifications held by Robolectric's NotificationManager and the
 * intents saved in their PendingIntents. Alert tests log in, create an alert on the mock server
 * and load it through the alerts screen before sending the message. Device tests read the mock
 * server's registrations by reflection, copying them under its state's lock. Other tests cover
 * password-changed, url, text, unknown-type and click-action messages, and messages missing a
 * field their type needs.
 */
package africa.roam.jobs.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.ui.AlertsTestBase;
import africa.roam.jobs.ui.ApplyActivity;
import africa.roam.jobs.ui.FindActivity;
import africa.roam.jobs.ui.LoginActivity;
import africa.roam.jobs.ui.ShowAlertDetailActivity;
import africa.roam.jobs.ui.ShowAlertsActivity;
import africa.roam.jobs.ui.ShowJobListingActivity;
import africa.roam.jobs.ui.SplashActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push messages, delivered to the app's JobsMessagingService as Firebase Messaging delivers them. */
public class JobsMessagingServiceTest extends AlertsTestBase {

    private static JobsMessagingService service() {
        // Every call builds and creates a new service instance, so no test reuses one across
        // messages.
        return Robolectric.buildService(JobsMessagingService.class).create().get();
    }

    /**
     * Takes keys and values in turn: message("type", "url", "title", "X") gives the data
     * {type=url, title=X}; an odd count reads past the array's end and throws.
     */
    private static RemoteMessage message(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app");
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        return message.build();
    }

    private List<Notification> notifications() {
        idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into the text "null", so the equals checks on it
        // return false instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static Intent target(PendingIntent intent) {
        // Robolectric's shadow gives back the Intent the PendingIntent was made from, which shows
        // where a tap leads.
        return shadowOf(intent).getSavedIntent();
    }

    /** The user's alerts, as the app loads them on the alerts screen. */
    private void loadAlerts(String title) {
        ShowAlertsActivity alerts = launch(ShowAlertsActivity.class, new Intent(app, ShowAlertsActivity.class)).get();
        waitFor("the user's alerts", () -> shows(alerts, title));
    }

    @Test
    public void newListingsOfAnAlertShowAsGroupedNotificationsWithViewAndApply() {
        logIn();
        long id = createAlertOnServer("Administration", "", "2", "1");
        loadAlerts("Administration");
        // Three listing ids give three notifications, one of which is the group summary, so two
        // listings get their own; the loop accepts only the titles HR Officer and Hotel Front Desk
        // Manager.
        service().onMessageReceived(message("type", "ALERTS", "alert_id", String.valueOf(id), "listing_ids", "[1006, 1009, 1001]"));
        waitFor("the notifications", () -> notifications().size() == 3);

        Notification summary = null;
        for (Notification n : notifications()) {
            assertEquals("ALERTS_" + id, n.getGroup());
            // Every notification, the summary included, must carry the group ALERTS_<id>; the
            // summary is known by its flag and checked after the loop.
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
                summary = n;
                continue;
            }
            assertTrue(title(n), title(n).equals("HR Officer") || title(n).equals("Hotel Front Desk Manager"));
            assertEquals(app.getString(R.string.view), n.actions[0].title.toString());
            assertEquals(app.getString(R.string.title_apply_web), n.actions[1].title.toString());
            Intent view = target(n.actions[0].actionIntent);
            assertEquals(ShowJobListingActivity.class.getName(), view.getComponent().getClassName());
            Intent apply = target(n.actions[1].actionIntent);
            assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
            // Links each child to its listing: HR Officer must view listing 1006 and the other
            // title 1009, passed as a string extra.
            assertEquals(view.getStringExtra("listing_id"), title(n).equals("HR Officer") ? "1006" : "1009");
        }
        assertNotNull(summary);
        Intent open = target(summary.contentIntent);
        assertEquals(ShowAlertDetailActivity.class.getName(), open.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing alert_id extra fails this check for any
        // nonzero id.
        assertEquals(id, open.getLongExtra("alert_id", 0));
    }

    @Test
    public void alertMessagesWithNothingToShowPostNothing() {
        logIn();
        long id = createAlertOnServer("Administration", "", "2", "1");
        loadAlerts("Administration");
        // Sends one message for an alert id one past the created one, which the app never loaded,
        // and one with listing 1001 for the known alert.
        service().onMessageReceived(message("type", "ALERTS", "alert_id", String.valueOf(id + 1), "listing_ids", "[1006]"));
        service().onMessageReceived(message("type", "ALERTS", "alert_id", String.valueOf(id), "listing_ids", "[1001]"));
        // The known alert's listings are searched, then the alert channel is made whether or not any is new.
        waitFor("the alert's listings", () -> app.getSystemService(NotificationManager.class)
                .getNotificationChannel("alert_notifications") != null);
        assertEquals(0, notifications().size());
    }

    @Test
    public void passwordChangedNotifiesAndTheNextStartLogsOut() {
        logIn();
        service().onMessageReceived(message("type", "PASSWORD_CHANGED", "title", "Password changed",
                "message", "Your password was changed. Please log in again."));
        Notification n = notifications().get(0);
        assertEquals("Password changed", title(n));
        // The content intent holds a back stack: the last saved intent is the screen shown on tap,
        // and the one before it is the screen Back returns to.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        Intent login = stack[stack.length - 1];
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("from_password_reset_notification", false));
        assertEquals(FindActivity.class.getName(), stack[stack.length - 2].getComponent().getClassName());

        // A fresh launch after the message must end the session, so the drawer offers login and no
        // longer offers logout.
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        NavigationView drawer = find.findViewById(R.id.nav_view);
        assertNotNull(drawer.getMenu().findItem(R.id.action_login));
        assertNull(drawer.getMenu().findItem(R.id.action_logout));
    }

    @Test
    public void urlMessagesOpenTheLinkAndTextMessagesTheApp() {
        service().onMessageReceived(message("type", "url", "title", "Career fair", "message", "Meet employers on Saturday",
                "url", "http://localhost/career-fair"));
        Notification link = notifications().get(0);
        assertEquals("Career fair", title(link));
        // A url message's tap opens the link itself through ACTION_VIEW and does not open an app
        // screen.
        assertEquals(Intent.ACTION_VIEW, target(link.contentIntent).getAction());
        assertEquals("http://localhost/career-fair", target(link.contentIntent).getDataString());

        service().onMessageReceived(message("type", "text", "title", "Tip", "message", "Complete your profile"));
        Notification text = notifications().get(0);
        assertEquals("Tip", title(text));
        assertEquals(SplashActivity.class.getName(), target(text.contentIntent).getComponent().getClassName());
    }

    @Test
    public void messagesMissingWhatTheirTypeNeedsShowNothing() {
        // In turn: a text message without a title, a url message without a url, and a message with
        // no type at all.
        service().onMessageReceived(message("type", "text", "message", "No title"));
        service().onMessageReceived(message("type", "url", "title", "No link", "message", "Nothing to open"));
        service().onMessageReceived(message("title", "No type", "message", "Nothing"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void otherTypesOpenTheAppOrTheirClickAction() {
        // An unrecognised type still notifies, and its tap opens the launcher's splash, as a text
        // message does.
        service().onMessageReceived(message("type", "PROMOTION", "title", "New feature", "message", "Try job alerts"));
        Notification n = notifications().get(0);
        assertEquals("New feature", title(n));
        assertEquals(SplashActivity.class.getName(), target(n.contentIntent).getComponent().getClassName());

        // Keys with the gcm.n. prefix become the message's notification part (title, body, click
        // action); section stays as data and must arrive as an extra on the click-action intent.
        Bundle notification = new Bundle();
        notification.putString("gcm.n.title", "Your profile");
        notification.putString("gcm.n.body", "Add your skills");
        notification.putString("gcm.n.click_action", "OPEN_PROFILE");
        notification.putString("section", "skills");
        service().onMessageReceived(new RemoteMessage(notification));
        n = notifications().get(0);
        assertEquals("Your profile", title(n));
        assertEquals("OPEN_PROFILE", target(n.contentIntent).getAction());
        assertEquals("skills", target(n.contentIntent).getStringExtra("section"));
    }

    @Test
    public void theLoginAndANewTokenRegisterTheDeviceForTheUser() {
        logIn();
        // The login registers the token by itself, so the devices are cleared under the server's
        // lock and the next wait can only pass through onNewToken.
        waitFor("the login's device registration", () -> devicesOnServer().containsKey(FCM_TOKEN));
        synchronized (serverState()) {
            devices().clear();
        }
        service().onNewToken(FCM_TOKEN);
        waitFor("the device registration", () -> devicesOnServer().containsKey(FCM_TOKEN));
        // The new registration must be bound to the logged-in user, whose id is read back from
        // v1/users/me.
        assertEquals(callServer("GET", "v1/users/me", null).getAsJsonObject().getAsJsonObject("data").get("id").getAsString(),
                devicesOnServer().get(FCM_TOKEN).get("user_id").getAsString());
    }

    @Test
    public void aNewTokenOfAGuestRegistersNothing() throws Exception {
        service().onNewToken(FCM_TOKEN);
        // An absence can't be waited for, so the test gives the app half a second and idles before
        // checking that no registration arrived.
        Thread.sleep(500);
        idle();
        assertFalse(devicesOnServer().containsKey(FCM_TOKEN));
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while the server goes on
     * changing its own map.
     */
    private static Map<String, JsonObject> devicesOnServer() {
        synchronized (serverState()) {
            return new HashMap<>(devices());
        }
    }

    /** The server's devices (by token), which it changes under the lock of its state. */
    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> devices() {
        try {
            // Reads the private devices field of the server state; if that field can't be found or
            // read, the test fails with an AssertionError.
            Field devices = serverState().getClass().getDeclaredField("devices");
            devices.setAccessible(true);
            return (Map<String, JsonObject>) devices.get(serverState());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
