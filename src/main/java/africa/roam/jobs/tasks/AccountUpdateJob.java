/*
 * Background job that asks the profile API to resend a mobile confirmation and reports the outcome
 * as sticky events on the default EventBus. onRun checks the login state, calls the API and posts
 * either a sent event with the server's message or an error event. onCancel posts the generic
 * error. Sticky posting keeps the last result, so a screen that subscribes later still receives
 * it.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.MobileConfirmationErrorEvent;
import africa.roam.jobs.eventbus.events.MobileConfirmationSentEvent;
import africa.roam.jobs.model.api.profile.AccountUpdateAPIResponse;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;

public class AccountUpdateJob extends BaseJob {
    ProfileApi apiService;
    ProfileSession session;
    AppPreferences preferences;

    public AccountUpdateJob() {
        super(createJob());
    }

    /**
     * High priority, and requireNetwork holds the job in the queue until a network connection
     * exists.
     */
    private static Params createJob() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    @Override protected void onCancel(int code, Throwable throwable) {
        EventBus.getDefault().postSticky(new MobileConfirmationErrorEvent(getApplicationContext().getString(R.string.error_api_problem)));
    }

    @Override public void onRun() throws IOException {
        try {
            // Without a login no request is made, and the user gets the login-or-sign-up message
            // instead.
            if (preferences.isLoggedIn()) {
                AccountUpdateAPIResponse response = apiService.resendMobileConfirmation();

                if (response != null) {
                    EventBus.getDefault().postSticky(new MobileConfirmationSentEvent(response.message));
                } else {
                    EventBus.getDefault().postSticky(new MobileConfirmationErrorEvent(getApplicationContext().getString(R.string.error_api_problem)));
                }
            } else {
                EventBus.getDefault().postSticky(new MobileConfirmationErrorEvent(getApplicationContext().getString(R.string.login_or_sign_up)));
            }
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "MobileConfirmationCode", e.getMessage(), e);
            EventBus.getDefault().postSticky(new MobileConfirmationErrorEvent(e.getMessage()));
        }
    }
}
