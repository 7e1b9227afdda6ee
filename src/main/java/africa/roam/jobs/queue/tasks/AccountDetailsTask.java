/*
 * Queued job that pushes an edited user through ProfileApi.updateEmail and, only when the
 * response's meta reports success, stores that same User object in the ProfileSession. Both
 * outcomes are posted as sticky events, so a screen that registers after the job ends still
 * receives the result.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.SaveSucceededEvent;
import africa.roam.jobs.eventbus.events.UserSaveFailedEvent;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Sends the given account details to the server and, once accepted, keeps them as the session's
 * user. Reports like SaveUserTask.
 */
public class AccountDetailsTask extends BaseJob {

    /**
     * Filled by AccountDetailsTaskInjector through Navigator.inject, which TaskQueue calls via
     * accept before run; null until then.
     */
    ProfileApi     profileApi;
    ProfileSession userStore;

    private User user;

    public AccountDetailsTask(User user) {
        super(createParams());

        this.user = user;
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getValue());
        // With requireNetwork the queue holds the job until a connection is available.
        params.requireNetwork();
        return params;
    }

    @Override
    public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    @Override
    protected void onFailure(int cancelReason, Throwable throwable) {
        EventBus.getDefault().postSticky(new UserSaveFailedEvent());
    }

    @Override
    public void run() throws IOException {
        GeneralUpdateApiResponse response = profileApi.updateEmail(user);

        // A null response or null meta counts as failure, as does success being false.
        if (response != null && response.meta != null && response.meta.success) {
            userStore.setUser(user);

            EventBus.getDefault().postSticky(new SaveSucceededEvent());
        } else {
            EventBus.getDefault().postSticky(new UserSaveFailedEvent());
        }
    }
}
