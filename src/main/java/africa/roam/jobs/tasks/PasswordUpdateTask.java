/*
 * Changes the signed-in user's password through ProfileApi in a background job that waits for
 * network, and reports the result on the default EventBus. onRun sends the stored current password
 * along with the new one. After a non-null reply it stores the new password locally and posts
 * PasswordUpdatedEvent with the server's message. A null reply, a missing login, an ApiException
 * or a cancelled job each post PasswordUpdateErrorEvent, with a message taken from string
 * resources or from the exception.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.PasswordUpdateErrorEvent;
import africa.roam.jobs.eventbus.events.PasswordUpdatedEvent;
import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.model.api.profile.AccountUpdateAPIResponse;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import javax.inject.Inject;

import com.birbit.android.jobqueue.Params;
import mm.com.myjobs.R;

public class PasswordUpdateTask  extends BaseJob {

    @Inject
    AppPreferences session;
    @Inject
    ProfileApi api;
    @Inject
    ProfileSession accountApi;

    private String password;

    public PasswordUpdateTask(String newPassword) {
        super(createParams());
        password = newPassword;
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getPriority());
        params.requireNetwork();
        return params;
    }

    @Override
    public void accept(Navigator visitor) {
        visitor.inject(this);
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {
        // Cancellation uses the same generic API-problem message that a null response produces in
        // onRun.
        EventBus.getDefault().post(new PasswordUpdateErrorEvent(getApplicationContext().getString(R.string.error_api_problem)));
    }

    @Override
    public void onRun() throws IOException {
        try {
            // A request is made only when isLoggedIn() is true; otherwise the login_or_sign_up
            // message goes out instead.
            if (session.isLoggedIn()) {
                // The new password fills both the new-password and confirmation arguments, so the
                // two always carry the same value.
                AccountUpdateAPIResponse response = api.updatePassword(session.getCurrentPassword(), password, password);
                if (response != null) {
                    // Stored through setCurrentPassword only after a non-null response.
                    session.setCurrentPassword(password);
                    EventBus.getDefault().post(new PasswordUpdatedEvent(response.message));
                } else
                    EventBus.getDefault().post(new PasswordUpdateErrorEvent(getApplicationContext().getString(R.string.error_api_problem)));

            } else {

                EventBus.getDefault().post(new PasswordUpdateErrorEvent(getApplicationContext().getString(R.string.login_or_sign_up)));

            }
        } catch (ApiException e) {
            // The exception's message is both logged and passed to subscribers as the error text.
            // An IOException is not caught here and leaves onRun.
            Logger.logWithThrowable(Log.ERROR, "PasswordUpdate", e.getMessage(), e);
            EventBus.getDefault().post(new PasswordUpdateErrorEvent(e.getMessage()));
        }

    }

}
