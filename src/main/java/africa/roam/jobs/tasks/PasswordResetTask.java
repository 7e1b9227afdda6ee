/*
 * Background job that sends a ResetPasswordRequest and reports the result. A non-null reply posts
 * PasswordResetSuccessEvent. A null reply posts PasswordResetErrorEvent with the generic
 * API-problem text, and an ApiException posts it with the exception's own message. An IOException
 * propagates out of run; onFailure posts the generic error text.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.eventbus.events.PasswordResetErrorEvent;
import africa.roam.jobs.eventbus.events.PasswordResetSuccessEvent;
import africa.roam.jobs.model.ResetPasswordRequest;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;

import mm.com.myjobs.R;

public class PasswordResetTask extends BaseJob {

    ApiService authApi;

    /**
     * final and set once in the constructor; each run sends this same request.
     */
    private final ResetPasswordRequest request;

    public PasswordResetTask(ResetPasswordRequest request) {
        super(createParams());

        this.request = request;
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override
    public void accept(Navigator component) {
        component.inject(this);
    }

    @Override
    protected void onFailure(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new PasswordResetErrorEvent(getContext().getString(R.string.error_api_problem)));
    }

    @Override
    public void run() throws IOException {
        try {
            if (authApi.resetPassword(request) != null) {
                EventBus.getDefault().post(new PasswordResetSuccessEvent());
            } else {
                EventBus.getDefault().post(new PasswordResetErrorEvent(getContext().getString(R.string.error_api_problem)));
            }
        } catch (ApiException ex) {
            // The message is passed through unchanged, so the text shown is whatever getMessage
            // returns, which may be null.
            EventBus.getDefault().post(new PasswordResetErrorEvent(ex.getMessage()));
        }
    }
}
