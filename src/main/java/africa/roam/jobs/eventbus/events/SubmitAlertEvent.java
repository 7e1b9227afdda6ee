package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.JobAlert;

/**
 * Posted by AddAlertActivity. EventBridge starts SubmitAlertTask for it.
 */
public class SubmitAlertEvent {
    private final JobAlert jobAlert;

    public SubmitAlertEvent(JobAlert jobAlert) {
        this.jobAlert = jobAlert;
    }

    public JobAlert getAlert() {
        return jobAlert;
    }
}
