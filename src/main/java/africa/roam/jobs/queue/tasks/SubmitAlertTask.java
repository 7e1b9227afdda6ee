/*
 * Sends one JobAlert through ApiService.createJobAlert as a high-priority job that needs the
 * network. On a reply it fetches the full alert list again and stores it in AppPreferences, so the
 * stored alerts match the server. Success and failure each post one event, and onFailure posts the
 * failure one.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.AddAlertFailedEvent;
import africa.roam.jobs.eventbus.events.AddAlertSavedEvent;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.model.api.alerts.JobAlertAPIResponse;
import africa.roam.jobs.model.api.alerts.JobAlertDataRequest;
import africa.roam.jobs.model.api.job.AlertCreateResponse;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;

/**
 * Creates the alert, or updates it when it already has an id, then reloads the stored alerts: the
 * alert list and the alert detail redraw from the store when the form closes.
 */
public class SubmitAlertTask extends BaseJob {

    ApiService api;
    AppPreferences preferences;

    /**
     * The alert is held by reference and wrapped in a JobAlertDataRequest only when run starts.
     */
    private JobAlert jobAlert;

    public SubmitAlertTask(JobAlert jobAlert) {
        super(createParams());

        this.jobAlert = jobAlert;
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
        EventBus.getDefault().post(new AddAlertFailedEvent());
    }

    @Override
    public void run() throws IOException {
        AlertCreateResponse response = api.createJobAlert(new JobAlertDataRequest(jobAlert));

        // Only a null reply counts as failure here; unlike the profile tasks, no meta or success
        // flag is checked.
        if (response != null) {
            // Passes an empty map of query values.
            JobAlertAPIResponse alerts = api.getJobAlerts(new HashMap<>());
            // When the list comes back without data, the stored alerts keep their old value, yet
            // AddAlertSavedEvent is still posted, since the alert itself was accepted.
            if (alerts != null && alerts.data != null) {
                preferences.setJobAlerts(alerts.data);
            }
            EventBus.getDefault().post(new AddAlertSavedEvent());
        } else {
            EventBus.getDefault().post(new AddAlertFailedEvent());
        }
    }
}
