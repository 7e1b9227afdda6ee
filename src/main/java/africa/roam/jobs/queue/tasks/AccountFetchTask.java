/*
 * Queued job that asks ApiService.getUser for the signed-in user and, when data comes back,
 * replaces the session's user with it. Results go out with plain post, not postSticky, so only
 * subscribers registered at that moment hear of success or failure.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.UserFetchErrorEvent;
import africa.roam.jobs.eventbus.events.UserFetchSuccessEvent;
import africa.roam.jobs.model.api.user.UserAPIResult;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Reloads the signed-in user into the session, like UserFetchTask but without touching the
 * cached accounts.
 */
public class AccountFetchTask extends BaseJob {

    /**
     * Package-private so AccountFetchTaskInjector can set them; accept fills them before run.
     */
    ApiService     userApi;
    ProfileSession userStore;

    public AccountFetchTask() {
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
        EventBus.getDefault().post(new UserFetchErrorEvent());
    }

    @Override
    public void run() throws IOException {
        UserAPIResult result = userApi.getUser();

        // A null result or null data leaves the session's user unchanged and posts the error
        // event.
        if (result != null && result.data != null) {
            userStore.setUser(result.data);

            EventBus.getDefault().post(new UserFetchSuccessEvent());
        } else {
            EventBus.getDefault().post(new UserFetchErrorEvent());
        }
    }
}
