/*
 * Queued job that fetches the user's job alerts through ApiService.getJobAlerts and hands the list
 * to AppPreferences.setJobAlerts before posting AlertsUpdated; a null response or null data posts
 * AlertsLoadFailed instead. Events are posted without sticky, so only subscribers registered at
 * that moment receive them.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.AlertsLoadFailed;
import africa.roam.jobs.eventbus.events.AlertsUpdated;
import africa.roam.jobs.model.api.alerts.JobAlertAPIResponse;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;

/**
 * Loads the user's job alerts and stores them; the alert screens then redraw from the store.
 */
public class AlertsTask extends BaseJob {

    ApiService     api;
    AppPreferences preferences;

    public AlertsTask() {
        super(createParams());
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
        EventBus.getDefault().post(new AlertsLoadFailed());
    }

    @Override
    public void run() throws IOException {
        // The empty map sends the request with no extra parameters.
        JobAlertAPIResponse response = api.getJobAlerts(new HashMap<>());

        if (response != null && response.data != null) {
            // The store is written before the event goes out, so a subscriber that reads it on
            // AlertsUpdated finds the new alerts.
            preferences.setJobAlerts(response.data);

            EventBus.getDefault().post(new AlertsUpdated());
        } else {
            EventBus.getDefault().post(new AlertsLoadFailed());
        }
    }
}
