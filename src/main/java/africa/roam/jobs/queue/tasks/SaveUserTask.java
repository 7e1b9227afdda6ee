package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.SaveSucceededEvent;
import africa.roam.jobs.eventbus.events.UserSaveFailedEvent;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Sends the session's user, as the account screen has just edited it, to the server. The
 * outcome is posted sticky; the account screen removes it once shown.
 */
public class SaveUserTask extends BaseJob {

    ProfileApi     profileApi;
    ProfileSession userStore;

    public SaveUserTask() {
        super(createParams());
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
        EventBus.getDefault().postSticky(new UserSaveFailedEvent());
    }

    @Override
    public void run() throws IOException {
        GeneralUpdateApiResponse response = profileApi.updateEmail(userStore.getUser());

        if (response != null && response.meta != null && response.meta.success) {
            EventBus.getDefault().postSticky(new SaveSucceededEvent());
        } else {
            EventBus.getDefault().postSticky(new UserSaveFailedEvent());
        }
    }
}
