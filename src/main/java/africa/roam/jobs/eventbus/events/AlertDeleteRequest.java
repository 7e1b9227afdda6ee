package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.JobAlert;

/**
 * Posted by ShowAlertsActivity and SavedAlertsFragment. EventBridge starts AlertDeleteTask for it.
 */
public class AlertDeleteRequest {
    private final JobAlert jobAlert;

    public AlertDeleteRequest(JobAlert jobAlert) {
        this.jobAlert = jobAlert;
    }

    public JobAlert getAlertId() {
        return jobAlert;
    }
}
