/*
 * Queued job that sends the alert, wrapped in a JobAlertDataRequest, to ApiService.deleteJobAlert,
 * then passes the same alert to AppPreferences.saveJobAlert and posts AlertsUpdated. Events are
 * posted without sticky, so only screens registered at that time react.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.AlertsError;
import africa.roam.jobs.eventbus.events.AlertsUpdated;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.model.api.alerts.JobAlertDataRequest;
import africa.roam.jobs.model.api.job.BrighterMondayDeleteAlertResponse;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Deletes the alert on the server, then drops it from the stored alerts so the lists redraw
 * without it.
 */
public class AlertDeleteTask extends BaseJob {

    ApiService     api;
    AppPreferences preferences;

    /**
     * The alert given at construction; it is both the request body and the entry taken out of the
     * stored alerts.
     */
    private JobAlert jobAlert;

    public AlertDeleteTask(JobAlert jobAlert) {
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
        // Posts the same AlertsError that run posts for a null response.
        EventBus.getDefault().post(new AlertsError());
    }

    @Override
    public void run() throws IOException {
        BrighterMondayDeleteAlertResponse response = api.deleteJobAlert(new JobAlertDataRequest(jobAlert));

        // Any non-null response counts as done here; meta is not read, and only a null response
        // posts AlertsError.
        if (response != null) {
            // AppPreferences.saveJobAlert takes the alert out of the stored ones.
            preferences.saveJobAlert(jobAlert);

            EventBus.getDefault().post(new AlertsUpdated());
        } else {
            EventBus.getDefault().post(new AlertsError());
        }
    }
}
