/*
 * Queued job that writes the summary string onto the profile object returned by ProfileSession and
 * sends that whole profile to ProfileApi.updateProfile. Both dependency fields come from
 * CareerSummarySaveTaskInjector and must be set before run.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.ProfileSaveFailedEvent;
import africa.roam.jobs.eventbus.events.ProfileSavedEvent;
import africa.roam.jobs.eventbus.events.ProfileSavedEvent2;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;
import africa.roam.jobs.model.profile.Profile;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Puts the new career summary into the session's profile and saves that profile, reporting like
 * ProfileSaveTask.
 */
public class CareerSummarySaveTask extends BaseJob {

    /**
     * Package-private so CareerSummarySaveTaskInjector can set them; run uses both without null
     * checks.
     */
    ProfileApi     profileApi;
    ProfileSession userStore;

    private String summary;

    public CareerSummarySaveTask(String summary) {
        super(createParams());

        this.summary = summary;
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
        // Reuses the save-failed event, so a failure callback and a rejected save look the same to
        // listeners.
        EventBus.getDefault().post(new ProfileSaveFailedEvent());
    }

    @Override
    public void run() throws IOException {
        Profile profile = userStore.getProfile();
        // The profile object is changed before the request, so it keeps the new summary even when
        // the save fails.
        profile.profileSummary = summary;

        GeneralUpdateApiResponse response = profileApi.updateProfile(profile);

        if (response != null && response.meta != null && response.meta.success) {
            // Both success events are posted, ProfileSavedEvent first.
            EventBus.getDefault().post(new ProfileSavedEvent());
            EventBus.getDefault().post(new ProfileSavedEvent2());
        } else {
            EventBus.getDefault().post(new ProfileSaveFailedEvent());
        }
    }
}
