/*
 * Calls ApiService.getTrackLinkout for one listing id as a high-priority job that needs the
 * network. No event is posted and the reply is discarded. An ApiException is only logged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;

/**
 * Records that the user left for a listing's external application page. Nothing waits for the
 * outcome.
 */
public class TrackLinkoutTask extends BaseJob {

    ApiService api;

    private String listingId;

    public TrackLinkoutTask(String listingId) {
        super(createParams());

        this.listingId = listingId;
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
    public void run() throws IOException {
        try {
            // The reply is ignored; only the call itself matters.
            api.getTrackLinkout(listingId);
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Linkout tracking error: ", e);
        }
    }
}
