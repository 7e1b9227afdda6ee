/*
 * Queued job that fetches featured listings for the current domain from
 * ApiService.getFeaturedListingById, stores the reply's data with setRecentListings and posts
 * ListingsLoadedEvent. Every other outcome, including a caught ApiException and the failure
 * callback, posts PasswordResetEvent instead. Both dependency fields come from
 * JobsForYouTaskInjector.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.ListingsLoadedEvent;
import africa.roam.jobs.eventbus.events.PasswordResetEvent;
import africa.roam.jobs.model.api.listings.FeaturedListingAPIResponse;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Loads the signed-in user's "jobs for you" (ApiService.getFeaturedListingById) into the store the
 * jobs-for-you tab reads (AppPreferences.getAllListings, written by setRecentListings).
 */
public class JobsForYouTask extends BaseJob {

    ApiService     api;
    AppPreferences preferences;

    public JobsForYouTask() {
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
        EventBus.getDefault().post(new PasswordResetEvent());
    }

    @Override
    public void run() throws IOException {
        try {
            // The domain is read from preferences at run time, not when the job is built, so it is
            // the domain current when the job actually runs.
            FeaturedListingAPIResponse response = api.getFeaturedListingById(preferences.getCurrentDomain());

            if (response != null && response.data != null) {
                // Stored before the event is posted, so a listener reacting to ListingsLoadedEvent
                // reads the new listings.
                preferences.setRecentListings(response.data);

                EventBus.getDefault().post(new ListingsLoadedEvent());
            } else {
                EventBus.getDefault().post(new PasswordResetEvent());
            }
        } catch (ApiException e) {
            // Only ApiException is caught; an IOException propagates out of run.
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
            EventBus.getDefault().post(new PasswordResetEvent());
        }
    }
}
