/*
 * Handles Firebase push messages through the hooks of BaseMessageService: it supplies the
 * notification icons, a default tap target, dependency injection before a message is handled, and
 * reactions to token refresh and errors. Typed messages are sorted in handleOtherMessage: a
 * PASSWORD_CHANGED message flags a logout for the next start and shows a notification that opens
 * login over FindActivity. An ALERTS message matched to a stored alert becomes an
 * AlertListingsEvent on the EventBus, and every other type goes to sendNotification. The three
 * fields are package-private so JobsMessagingServiceInjector can set them, and they stay null
 * until inject(this) has run.
 */
package africa.roam.jobs.service.fcm;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.eventbus.events.AlertListingsEvent;
import africa.roam.jobs.eventbus.events.LoginResetEvent;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.ui.FindActivity;
import africa.roam.jobs.ui.LoginActivity;
import africa.roam.jobs.ui.SplashActivity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.RemoteMessage;

import com.google.gson.Gson;

import java.util.ArrayList;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;

import app.messaging.BaseMessageService;
import app.messaging.NotificationMessage;

public class JobsMessagingService extends BaseMessageService
{
    /**
     * Null until inject(this) runs in onPreMessage or onNewToken, so both onError and
     * handleOtherMessage rely on injection having happened first.
     */
    Tracker analytics;

    SharedPreferences preferences;

    AppPreferences dataManager;

    public JobsMessagingService()
    {
    }

    @Override
    protected int getSmallIconResId(final String messageType)
    {
        // The message type is ignored, so every notification gets the launcher icon.
        return R.mipmap.ic_launcher;
    }

    @Override
    protected int getLargeIconResId(final String messageType)
    {
        return R.mipmap.ic_launcher;
    }

    @Override
    protected PendingIntent getActivityIntent(final String messageType)
    {
        // Default tap target for notifications that have no intent of their own: the app restarts
        // through SplashActivity, and CLEAR_TOP drops any activities above an existing splash
        // instance.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes the PendingIntent usable for a single launch, and request code 0 is
        // shared by every message type.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    @Override
    protected void onPreMessage()
    {
        ((JobsApplication)getApplication()).getComponent().inject(this);
    }

    @Override
    public void onNewToken(String value)
    {
        // dataManager is read right below, so the injection has to happen here before isLoggedIn()
        // is called.
        super.onNewToken(value);
        ((JobsApplication)getApplication()).getComponent().inject(this);
        if(dataManager.isLoggedIn())
        {
            // A token change is only reported while a user is logged in, so whoever handles
            // LoginResetEvent can act on the session.
            EventBus.getDefault().post(new LoginResetEvent());
        }
    }

    @Override
    protected void onError(Exception exception, RemoteMessage message)
    {
        // When a message is present the failure is still counted as a received push under the
        // push_carnival_message label. Without one, only the exception text is logged, and it
        // shows as "null" when the exception has no message.
        if(message != null)
        {
            analytics.trackAction("push", "push_received", "push_carnival_message");
        }
        else
        {
            Logger.log(Log.INFO, "FCM", "Something went wrong: " + exception.getMessage());
        }
    }

    @Override
    protected void handleOtherMessage(NotificationMessage message)
    {
        Logger.log(Log.INFO, "FCM", "Message: " + message);
        // Each case handles its own notification: PASSWORD_CHANGED shows one with a custom back
        // stack, ALERTS shows none, and only the default case calls sendNotification.
        switch(message.getType())
        {
            case "PASSWORD_CHANGED":
                analytics.trackAction("push", "push_received", "push_password_changed");
                // Logout when the user has changed their password.
                preferences.edit().putBoolean("logOutUserOnRestart", true).apply();
                Intent findIntent = FindActivity.createIntent(this);
                // NEW_TASK with CLEAR_TASK replaces whatever task the app had, so tapping the
                // notification starts from a fresh stack.
                findIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Intent loginIntent = LoginActivity.createIntent(this, dataManager.getCurrentDomain());
                loginIntent.putExtra("from_password_reset_notification", true);
                TaskStackBuilder shadowedBuilder = TaskStackBuilder.create(this);
                // The stack becomes FindActivity's parents, then FindActivity, then LoginActivity
                // on top, so Back from the login screen lands on FindActivity.
                shadowedBuilder.addParentStack(FindActivity.class);
                shadowedBuilder.addNextIntent(findIntent);
                shadowedBuilder.addNextIntent(loginIntent);
                PendingIntent piLogin = shadowedBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
                showWithIntent(message, piLogin);
                break;
            case "ALERTS":
                analytics.trackAction("push", "push_received", "push_subscriptions");
                String idString = message.getDataValue("alert_id");
                // alert_id is parsed with Long.valueOf, so the payload has to carry it as a
                // decimal string.
                long id = Long.valueOf(idString);
                JobAlert alert = dataManager.findJobAlertById(id);
                // If no alert with that id is stored on the device, the message is dropped without
                // any notification or event.
                if(alert != null)
                {
                    String listingString = message.getDataValue("listing_ids");
                    Gson gson = new Gson();
                    // listing_ids is a JSON array of integers; for example "[12,34]" becomes a
                    // list holding 12 and 34.
                    ArrayList<Integer> listingIds = (ArrayList<Integer>) gson.fromJson(listingString, new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() { }.getType());
                    EventBus.getDefault().post(new AlertListingsEvent(alert, listingIds));
                }
                break;
            default:
                sendNotification(message);
                break;
        }
    }

    @Override
    protected void onMessageHandled(NotificationMessage message)
    {

    }
}
