/*
 * Fetches the profile lookups through ProfileApi.getProfileLookups as a high-priority job that
 * needs the network. A non-null result is stored in ProfileSession. No event is posted either way,
 * so callers read the session later.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.api.profile.ProfileLookup;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;

/**
 * Reloads the profile lookups (the choice lists of the profile forms) for the user into the
 * session.
 */
public class UserLookupTask extends BaseJob {

    ProfileApi     profileApi;
    ProfileSession userStore;

    private String userId;

    public UserLookupTask(String userId) {
        super(createParams());

        this.userId = userId;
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
    public void run() throws IOException {
        // The call takes no argument.
        ProfileLookup profileLookup = profileApi.getProfileLookups();

        // A null result leaves whatever lookup the session already holds.
        if (profileLookup != null) {
            userStore.setProfileLookup(profileLookup);
        }
    }
}
