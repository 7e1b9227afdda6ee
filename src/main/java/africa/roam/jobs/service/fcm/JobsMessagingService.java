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

import com.google.firebase.messaging.i0;

import i.e.d.f;

import java.util.ArrayList;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;

import app.messaging.b;
import app.messaging.c;

/**
 * Handles incoming push messages. PASSWORD_CHANGED and ALERTS are handled here; every other type
 * is passed unchanged to B.
 */
public class JobsMessagingService extends b
{
    Tracker analytics;

    SharedPreferences preferences;

    AppPreferences dataManager;

    public JobsMessagingService()
    {
    }

    /**
     * Every message type gets the launcher icon; messageType is ignored.
     */
    @Override
    protected int t(final String messageType)
    {
        return R.mipmap.ic_launcher;
    }

    @Override
    protected int v(final String messageType)
    {
        return R.mipmap.ic_launcher;
    }

    /**
     * Tapping opens SplashActivity. With request code 0 and an equal intent, Android hands back
     * the same PendingIntent each time, and FLAG_ONE_SHOT lets it fire only once.
     */
    @Override
    protected PendingIntent u(final String messageType)
    {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    @Override
    protected void y()
    {
        ((JobsApplication)getApplication()).getComponent().inject(this);
    }

    /**
     * Injection is repeated here so that dataManager is set before it is read below, whatever
     * order the base class calls this in.
     */
    @Override
    public void q(String value)
    {
        super.q(value);
        ((JobsApplication)getApplication()).getComponent().inject(this);
        // LoginResetEvent is posted only for a logged-in user; guests get nothing.
        if(dataManager.isUserLoggedIn())
        {
            EventBus.getDefault().post(new LoginResetEvent());
        }
    }

    /**
     * A non-null message is counted as received even when an exception is also passed. With a null
     * message, only the exception text is logged.
     */
    @Override
    protected void F(Exception exception, i0 message)
    {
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
    protected void z(c message)
    {
        Logger.log(Log.INFO, "FCM", "Message: " + message);
        switch(message.e())
        {
            // The flag is read on the next start to log the user out. The back stack is
            // FindActivity's declared parents, then FindActivity in a cleared task, then
            // LoginActivity on top, so Back from login lands on FindActivity.
            case "PASSWORD_CHANGED":
                analytics.trackAction("push", "push_received", "push_password_changed");
                // Logout when the user has changed their password.
                preferences.edit().putBoolean("logOutUserOnRestart", true).apply();
                Intent findIntent = FindActivity.createIntent(this);
                findIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Intent loginIntent = LoginActivity.createLoginIntent(this, dataManager.getCurrentDomain());
                loginIntent.putExtra("from_password_reset_notification", true);
                TaskStackBuilder shadowedBuilder = TaskStackBuilder.m(this);
                shadowedBuilder.addParentStack(FindActivity.class);
                shadowedBuilder.c(findIntent);
                shadowedBuilder.c(loginIntent);
                PendingIntent piLogin = shadowedBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
                E(message, piLogin);
                break;
            // alert_id must be a decimal integer, otherwise Integer.valueOf throws. If no stored
            // alert has that id, the message is dropped without an event.
            case "ALERTS":
                analytics.trackAction("push", "push_received", "push_subscriptions");
                String idString = message.a("alert_id");
                int id = Integer.valueOf(idString);
                JobAlert alert = dataManager.findJobAlertById(id);
                if(alert != null)
                {
                    // listing_ids is turned into a list of integer listing ids for the event.
                    String listingString = message.a("listing_ids");
                    f gson = new f();
                    ArrayList<Integer> listingIds = (ArrayList<Integer>) gson.j(listingString, new i.e.d.z.a<ArrayList<Integer>>() { }.e());
                    EventBus.getDefault().post(new AlertListingsEvent(alert, listingIds));
                }
                break;
            default:
                B(message);
                break;
        }
    }

    @Override
    protected void A(c message)
    {

    }
}
