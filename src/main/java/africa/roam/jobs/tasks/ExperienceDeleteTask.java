/*
 * Deletes a list of profile experiences through ProfileApi in a background job that waits for
 * network, then reports the outcome on the default EventBus. profileApi is an injected field, so
 * it must be set before onRun runs. onRun wraps the whole list in one ExperiencesRequest. A
 * successful reply posts ProfileRefreshEvent, while a failed reply or a cancelled job posts
 * ProfileReloadEvent.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent;
import africa.roam.jobs.eventbus.events.ProfileReloadEvent;
import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.profile.ExperiencesRequest;
import africa.roam.jobs.model.profile.Experience;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import com.birbit.android.jobqueue.Params;

public class ExperienceDeleteTask  extends BaseJob {

    @Inject
    ProfileApi profileApi;
    /**
     * All listed experiences are sent together in a single ExperiencesRequest, so they share one
     * outcome event.
     */
    private List<Experience> experiences;


    public ExperienceDeleteTask(List<Experience> experiences) {
        super(createParams());
        this.experiences = experiences;
    }


    /**
     * High priority plus requireNetwork means the job queue holds the job back until a network
     * connection is available.
     */
    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getPriority());
        params.requireNetwork();
        return params;
    }


    @Override
    public void accept(Navigator visitor) {
        visitor.inject(this);
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {
        // Sends ProfileReloadEvent whatever the int and throwable, the same event as a failed
        // delete.
        EventBus.getDefault().post(new ProfileReloadEvent());
    }

    @Override
    public void onRun() throws IOException {

        ExperiencesRequest experiencesRequest = new ExperiencesRequest(experiences);
        OneAfricaMediaApiResponse response = profileApi.deleteExperience(experiencesRequest);
        // Success needs a non-null response, non-null meta and meta.success true; then
        // ProfileRefreshEvent is sent, otherwise ProfileReloadEvent. An IOException from
        // deleteExperience is not caught.
        if(response != null && response.meta != null && response.meta.success) {
            EventBus.getDefault().post(new ProfileRefreshEvent());
        } else {
            EventBus.getDefault().post(new ProfileReloadEvent());
        }
    }

}
