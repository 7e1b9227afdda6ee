/*
 * Queued job that wraps the education list in an EducationsRequest and passes it to
 * ProfileApi.updateEducation together with the add flag, unchanged. The result goes out on the
 * default EventBus. The profileApi field is assigned through EducationSaveTaskInjector before run.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.EducationChangedEvent;
import africa.roam.jobs.eventbus.events.EducationSaveFailedEvent;
import africa.roam.jobs.eventbus.events.EducationSavedEvent;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;
import africa.roam.jobs.model.api.profile.EducationsRequest;
import africa.roam.jobs.model.profile.Education;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * Adds (add true) or updates the given educations. On success the editor closes and the
 * education list refreshes.
 */
public class EducationSaveTask extends BaseJob {

    /**
     * Package-private so EducationSaveTaskInjector can set it.
     */
    ProfileApi profileApi;

    private List<Education> educations;
    /**
     * Forwarded unchanged as updateEducation's second argument; this class does not inspect it.
     */
    private boolean         add;

    public EducationSaveTask(List<Education> educations, boolean add) {
        super(createParams());

        this.educations = educations;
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
        // Same failure event as a rejected reply; the reason and throwable are not used.
        EventBus.getDefault().post(new EducationSaveFailedEvent());
    }

    @Override
    public void run() throws IOException {
        EducationsRequest request = new EducationsRequest(educations);
        GeneralUpdateApiResponse response = profileApi.updateEducation(request, add);

        // A missing reply or meta block is treated as failure rather than dereferenced.
        if (response != null && response.meta != null && response.meta.success) {
            // Two events on success, EducationSavedEvent before EducationChangedEvent.
            EventBus.getDefault().post(new EducationSavedEvent());
            EventBus.getDefault().post(new EducationChangedEvent());
        } else {
            EventBus.getDefault().post(new EducationSaveFailedEvent());
        }
    }
}
