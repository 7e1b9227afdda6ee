/*
 * Queued job that sends the prepared PasswordResetEmailRequest through
 * ApiService.requestPasswordReset. It then posts either a success event or an error event carrying
 * a message to show. The authApi field is assigned through ForgotPasswordTaskInjector.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.eventbus.events.ForgotPasswordErrorEvent;
import africa.roam.jobs.eventbus.events.ForgotPasswordSuccessEvent;
import africa.roam.jobs.model.PasswordResetEmailRequest;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import mm.com.myjobs.R;

/**
 * Asks the server to e-mail a password reset link (forgot password), reporting like
 * PasswordResetTask.
 */
public class ForgotPasswordTask extends BaseJob {

    /**
     * Package-private so ForgotPasswordTaskInjector can assign it.
     */
    ApiService authApi;

    /**
     * Final and sent as given; this job never modifies it.
     */
    private final PasswordResetEmailRequest request;

    public ForgotPasswordTask(PasswordResetEmailRequest request) {
        super(createParams());

        this.request = request;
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
        // Uses the generic API-problem string from resources, the same text a null reply produces.
        EventBus.getDefault().post(new ForgotPasswordErrorEvent(getContext().getString(R.string.error_api_problem)));
    }

    @Override
    public void run() throws IOException {
        try {
            // Success is judged only by the reply being non-null; its contents are not inspected.
            if (authApi.requestPasswordReset(request) != null) {
                EventBus.getDefault().post(new ForgotPasswordSuccessEvent());
            } else {
                EventBus.getDefault().post(new ForgotPasswordErrorEvent(getContext().getString(R.string.error_api_problem)));
            }
        } catch (ApiException ex) {
            // The exception's own message replaces the generic string.
            EventBus.getDefault().post(new ForgotPasswordErrorEvent(ex.getMessage()));
        }
    }
}
