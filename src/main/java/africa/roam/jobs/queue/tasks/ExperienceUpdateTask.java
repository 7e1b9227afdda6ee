/*
 * Queued job that wraps the experience list in an ExperiencesRequest and sends it to
 * ProfileApi.updateExperiences, with the add flag passed through unchanged. The outcome is posted
 * on the default EventBus. The profileApi field is assigned through ExperienceUpdateTaskInjector
 * before run.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.EditorClosedEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent;
import africa.roam.jobs.eventbus.events.SaveFailedEvent;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;
import africa.roam.jobs.model.api.profile.ExperiencesRequest;
import africa.roam.jobs.model.profile.Experience;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * Adds (add true) or updates the given experiences. On success the editor closes and the
 * experience list refreshes.
 */
public class ExperienceUpdateTask extends BaseJob {

    /**
     * Package-private so ExperienceUpdateTaskInjector can set it.
     */
    ProfileApi profileApi;

    private List<Experience> experiences;
    /**
     * Passed straight through as updateExperiences' second argument.
     */
    private boolean          add;

    public ExperienceUpdateTask(List<Experience> experiences, boolean add) {
        super(createParams());

        this.experiences = experiences;
        this.add = add;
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
        // Shares SaveFailedEvent with a rejected reply, so listeners cannot tell the two apart.
        EventBus.getDefault().post(new SaveFailedEvent());
    }

    @Override
    public void run() throws IOException {
        ExperiencesRequest request = new ExperiencesRequest(experiences);
        GeneralUpdateApiResponse response = profileApi.updateExperiences(request, add);

        // Success needs a reply, a meta block and meta.success true; any null is a failure, not an
        // exception.
        if (response != null && response.meta != null && response.meta.success) {
            // EditorClosedEvent goes out before ProfileRefreshEvent.
            EventBus.getDefault().post(new EditorClosedEvent());
            EventBus.getDefault().post(new ProfileRefreshEvent());
        } else {
            EventBus.getDefault().post(new SaveFailedEvent());
        }
    }
}
