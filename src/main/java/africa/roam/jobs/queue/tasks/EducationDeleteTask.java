/*
 * Queued job that wraps the education list in an EducationsRequest, sends it to
 * ProfileApi.deleteEducation and posts the outcome on the default EventBus. The profileApi field
 * is assigned through EducationDeleteTaskInjector and must be set before run.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.EducationChangedEvent;
import africa.roam.jobs.eventbus.events.EducationDeleteCancelledEvent;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;
import africa.roam.jobs.model.api.profile.EducationsRequest;
import africa.roam.jobs.model.profile.Education;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * Deletes the given educations from the profile, like ExperienceDeleteTask does for experiences. On
 * success the educations list asks the server again (EducationChangedEvent); otherwise it redraws what it has
 * (EducationDeleteCancelledEvent).
 */
public class EducationDeleteTask extends BaseJob {

    /**
     * Package-private so EducationDeleteTaskInjector can assign it.
     */
    ProfileApi profileApi;

    private List<Education> educations;

    public EducationDeleteTask(List<Education> educations) {
        super(createParams());

        this.educations = educations;
    }

    /**
     * High priority; requireNetwork holds the job until a connection is available.
     */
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
        // Posts the cancelled event that a rejected reply also posts; the reason and throwable are
        // ignored.
        EventBus.getDefault().post(new EducationDeleteCancelledEvent());
    }

    @Override
    public void run() throws IOException {
        EducationsRequest request = new EducationsRequest(educations);
        GeneralUpdateApiResponse response = profileApi.deleteEducation(request);

        // Counts as failure unless reply, meta and meta.success are all present and true; nulls
        // fall to the cancelled branch instead of throwing.
        if (response != null && response.meta != null && response.meta.success) {
            EventBus.getDefault().post(new EducationChangedEvent());
        } else {
            EventBus.getDefault().post(new EducationDeleteCancelledEvent());
        }
    }
}
