/*
 * Background job that fetches the current user and stores it in ProfileSession. It then saves a
 * CachedUserAccount that combines the user with the session's password, social token and provider,
 * and domain. The navigator sets the fields through accept. Success and failure are announced with
 * plain, non-sticky EventBus events, so only subscribers registered at that moment see them.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.UserFetchErrorEvent;
import africa.roam.jobs.eventbus.events.UserFetchSuccessEvent;
import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.model.CachedUserAccount;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.api.user.UserAPIResult;
import africa.roam.jobs.model.api.user.UserSocial;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import com.birbit.android.jobqueue.Params;

public class UserFetchTask extends BaseJob {

    CachedUserAccountStore userCache;

    ApiService userApi;
    ProfileSession userStore;
    AppPreferences session;

    public UserFetchTask() {
        super(createRequest());
    }

    // High-priority job parameters
    private static Params createRequest() {
        Params jobBuilder = new Params(JobPriority.HIGH.getValue());
        jobBuilder.requireNetwork();
        return jobBuilder;
    }

    @Override
    public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    // Reports that the user could not be fetched
    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new UserFetchErrorEvent());
    }

    // Fetches the user and caches the account
    @Override
    public void onRun() throws IOException {
        // getUser declares only IOException, which leaves onRun uncaught for the job queue; a null
        // result or null data posts UserFetchErrorEvent.
        UserAPIResult userAPIResult = userApi.getUser();
        if (userAPIResult != null && userAPIResult.data != null) {
            User user = userAPIResult.data;
            // The user is stored before caching, so the session already holds it when
            // UserFetchSuccessEvent is posted.
            userStore.setUser(user);
            userCache.save(new CachedUserAccount(userAPIResult.data,
                    session.getCurrentPassword(),
                    new UserSocial(
                            session.getSocialToken(),
                            session.getSocialProvider()), session.getCurrentDomain()));

            EventBus.getDefault().post(new UserFetchSuccessEvent());
        } else {
            EventBus.getDefault().post(new UserFetchErrorEvent());
        }
    }
}
