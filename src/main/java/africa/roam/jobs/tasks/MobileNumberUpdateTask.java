/*
 * Background job that saves a new mobile number and country code for the signed-in user through
 * ProfileApi and reports the outcome on EventBus. accept lets the navigator inject the API and
 * session fields. On success it asks for the profile to reload and posts a sticky verification
 * event carrying the response's message. Failures post a sticky MobileSaveErrorEvent instead.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.MobileSaveErrorEvent;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.MobileVerificationEvent;
import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.model.api.profile.AccountUpdateAPIResponse;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import com.birbit.android.jobqueue.Params;
import mm.com.myjobs.R;

public class MobileNumberUpdateTask extends BaseJob {

    ProfileApi accountApi;
    ProfileSession userStore;
    AppPreferences session;

    private String mobileNumber, countryCode;
    public MobileNumberUpdateTask(String mobile, String code) {
        // createRequest is static because it runs inside the super call, before any instance field
        // is set.
        super(createRequest());
        mobileNumber = mobile;
        countryCode = code;
    }

    // High-priority job parameters
    private static Params createRequest() {
        Params jobBuilder = new Params(JobPriority.HIGH.getValue());
        // Queues the job at high priority and holds it until a network is available.
        jobBuilder.requireNetwork();
        return jobBuilder;
    }

    @Override
    public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    // Reports a generic API problem
    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Sticky, so a screen that registers after cancellation still receives the generic API
        // error.
        EventBus.getDefault().postSticky(new MobileSaveErrorEvent(getApplicationContext().getString(R.string.error_api_problem)));
    }

    // Updates the mobile number of the signed-in user
    @Override
    public void onRun() throws IOException {
        try {
            // The API is called only when isLoggedIn() is true; any other session just gets the
            // log-in-or-sign-up message.
            if (session.isLoggedIn()) {
                AccountUpdateAPIResponse accountUpdateAPIResponse = accountApi.updateMobile(mobileNumber, countryCode);
                // A null response is treated as an API problem. LoadProfileEvent is a plain event,
                // while the verification message stays sticky for a later subscriber.
                if (accountUpdateAPIResponse != null) {
                    EventBus.getDefault().post(new LoadProfileEvent());
                    EventBus.getDefault().postSticky(new MobileVerificationEvent(accountUpdateAPIResponse.message));
                } else {
                    EventBus.getDefault().postSticky(new MobileSaveErrorEvent(getApplicationContext().getString(R.string.error_api_problem)));
                }
            } else {
                EventBus.getDefault().postSticky(new MobileSaveErrorEvent(getApplicationContext().getString(R.string.login_or_sign_up)));
            }
        } catch (ApiException e) {
            EventBus.getDefault().postSticky(new MobileSaveErrorEvent(e.getMessage()));
            Logger.logWithThrowable(Log.ERROR, "MobileNumberUpdate", e.getMessage(), e);
        }

    }
}
