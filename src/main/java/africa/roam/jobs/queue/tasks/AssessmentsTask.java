/*
 * Queued job that fetches assessment jobs through ApiService.getAssessmentJob, saves the data with
 * AppPreferences.setAssessmentJobs and posts a sticky AssessmentsLoadedEvent. Each failure route
 * it handles, whether null response, null data, ApiException or onFailure, posts a sticky
 * AssessmentsFailedEvent, so a screen registering later still sees the outcome.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.AssessmentsFailedEvent;
import africa.roam.jobs.eventbus.events.AssessmentsLoadedEvent;
import africa.roam.jobs.model.api.AssessmentJobResponse;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Loads the user's job assessments and stores them for the assessment list.
 */
public class AssessmentsTask extends BaseJob {

    ApiService     api;
    AppPreferences preferences;

    public AssessmentsTask() {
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
        EventBus.getDefault().postSticky(new AssessmentsFailedEvent());
    }

    @Override
    public void run() throws IOException {
        // Only ApiException is caught, logged at error level and turned into the failure event;
        // any other exception leaves run.
        try {
            AssessmentJobResponse response = api.getAssessmentJob();

            if (response != null && response.data != null) {
                // Saved before the event is posted, so a subscriber reading the store on
                // AssessmentsLoadedEvent finds the new data.
                preferences.setAssessmentJobs(response.data);

                EventBus.getDefault().postSticky(new AssessmentsLoadedEvent());
            } else {
                EventBus.getDefault().postSticky(new AssessmentsFailedEvent());
            }
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
            EventBus.getDefault().postSticky(new AssessmentsFailedEvent());
        }
    }
}
