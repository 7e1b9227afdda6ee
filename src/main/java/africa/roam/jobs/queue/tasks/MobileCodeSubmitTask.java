/*
 * Queued job that submits the entered code through ProfileApi.verifyMobile, but only when
 * AppPreferences reports a signed-in user. Results are posted sticky so a screen that registers
 * later still gets them. Success carries the server message; an error carries a message from
 * resources or from the caught ApiException. The accountApi and session fields are package-private
 * dependencies assigned from outside before run.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.MobileCodeErrorEvent;
import africa.roam.jobs.eventbus.events.MobileCodeEvent;
import africa.roam.jobs.model.api.profile.AccountUpdateAPIResponse;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import mm.com.myjobs.R;

/**
 * Sends the confirmation code the user received by SMS. A verified number reloads the user, so
 * the account screen shows it as confirmed.
 */
public class MobileCodeSubmitTask extends BaseJob {

    /**
     * Package-private so they can be assigned from outside this class; run reads both without null
     * checks.
     */
    ProfileApi     accountApi;
    AppPreferences session;

    private String code;

    public MobileCodeSubmitTask(String code) {
        super(createParams());

        this.code = code;
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override
    public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    @Override
    protected void onFailure(int cancelReason, Throwable throwable) {
        // Same generic message a null reply produces.
        EventBus.getDefault().postSticky(new MobileCodeErrorEvent(getContext().getString(R.string.error_api_problem)));
    }

    @Override
    public void run() throws IOException {
        try {
            // Checked first, so a signed-out user gets the login prompt without any network call.
            if (session.isLoggedIn()) {
                AccountUpdateAPIResponse response = accountApi.verifyMobile(code);

                if (response != null) {
                    // LoadProfileEvent is posted plainly, so only current subscribers get it, and
                    // it goes out before the sticky result.
                    EventBus.getDefault().post(new LoadProfileEvent());
                    EventBus.getDefault().postSticky(new MobileCodeEvent(response.message));
                } else {
                    EventBus.getDefault().postSticky(new MobileCodeErrorEvent(getContext().getString(R.string.error_api_problem)));
                }
            } else {
                EventBus.getDefault().postSticky(new MobileCodeErrorEvent(getContext().getString(R.string.login_or_sign_up)));
            }
        } catch (ApiException e) {
            // The ApiException's message is both logged and shown to the user.
            Logger.logWithThrowable(Log.ERROR, "MobileCodeSubmit", e.getMessage(), e);
            EventBus.getDefault().postSticky(new MobileCodeErrorEvent(e.getMessage()));
        }
    }
}
