/*
 * Fetches the extended profile as a high-priority job that needs the network and stores it through
 * ProfileSession. profileApi and userStore must be injected through accept before run. A reply
 * without data posts ProfileFetchErrorEvent, the same event onFailure posts, and nothing is
 * stored.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.ProfileFetchErrorEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.model.api.profile.ProfileApiResponse;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Loads the extended profile of the signed-in user into the session. A loaded profile is
 * announced with a sticky ProfileRefreshEvent2, which every profile list reloads on.
 */
public class ProfileLoadTask extends BaseJob {

    ProfileApi     profileApi;
    /**
     * Set only by ProfileLoadTaskInjector; run writes the fetched profile data into it.
     */
    ProfileSession userStore;

    public ProfileLoadTask() {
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
        EventBus.getDefault().post(new ProfileFetchErrorEvent());
    }

    @Override
    public void run() throws IOException {
        ProfileApiResponse response = profileApi.getExtendedProfile();

        if (response != null && response.data != null) {
            // The profile is stored before the event goes out, so any listener that reads the
            // session on ProfileRefreshEvent2 sees the new data.
            userStore.setProfile(response.data);

            // Posted sticky so that a subscriber registering after the load still receives it. The
            // error event below is not sticky and reaches only current subscribers.
            EventBus.getDefault().postSticky(new ProfileRefreshEvent2());
        } else {
            EventBus.getDefault().post(new ProfileFetchErrorEvent());
        }
    }
}
