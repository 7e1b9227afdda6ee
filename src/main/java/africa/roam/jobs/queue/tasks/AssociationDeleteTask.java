/*
 * Runs as a queued background job. It wraps the association list in an AssociationsRequest, sends
 * it to ProfileApi.deleteAssociation and reports the result on the default EventBus. The
 * profileApi field is filled through AssociationDeleteTaskInjector and must be set before run.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.AssociationsUpdated;
import africa.roam.jobs.eventbus.events.AssociationChanged;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;
import africa.roam.jobs.model.api.profile.AssociationsRequest;
import africa.roam.jobs.model.profile.Association;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * Deletes the given associations from the profile, like ExperienceDeleteTask does for experiences. On
 * success the associations list asks the server again (AssociationsUpdated); otherwise it redraws what it has
 * (AssociationChanged).
 */
public class AssociationDeleteTask extends BaseJob {

    /**
     * Package-private so AssociationDeleteTaskInjector can assign it.
     */
    ProfileApi profileApi;

    private List<Association> associations;

    public AssociationDeleteTask(List<Association> associations) {
        super(createParams());

        this.associations = associations;
    }

    /**
     * High priority, and requireNetwork keeps the job waiting until a connection exists.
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
        // Posts the same event as a rejected reply, so listeners treat both alike; the reason and
        // throwable are not used.
        EventBus.getDefault().post(new AssociationChanged());
    }

    @Override
    public void run() throws IOException {
        AssociationsRequest request = new AssociationsRequest(associations);
        GeneralUpdateApiResponse response = profileApi.deleteAssociation(request);

        // The reply, its meta block and meta.success must all be present and true; a null at
        // either level counts as failure instead of throwing.
        if (response != null && response.meta != null && response.meta.success) {
            EventBus.getDefault().post(new AssociationsUpdated());
        } else {
            EventBus.getDefault().post(new AssociationChanged());
        }
    }
}
