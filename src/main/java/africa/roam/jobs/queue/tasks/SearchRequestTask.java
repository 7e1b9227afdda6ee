/*
 * Fetches listings through ApiService.getListingById as a high-priority job that needs the
 * network. The current domain from AppPreferences is passed as the argument. The reply is stored
 * back into the same AppPreferences. JobsLoadMoreEvent reports success; JobsErrorEvent reports a
 * null reply, an ApiException or onFailure.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.JobsErrorEvent;
import africa.roam.jobs.eventbus.events.JobsLoadMoreEvent;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.api.listings.ListingAPIResponse;
import africa.roam.jobs.model.api.listings.ListingWrapper;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the next page of the listings tab, from the next-page link ListingsFetchTask stored
 * (ApiService.getListingById), stores it and the link to the page after it.
 */
public class SearchRequestTask extends BaseJob {

    ApiService     api;
    /**
     * Used both as the source of the request argument and as the store for the results.
     */
    AppPreferences preferences;

    public SearchRequestTask() {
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
        EventBus.getDefault().post(new JobsErrorEvent());
    }

    @Override
    public void run() throws IOException {
        try {
            // The argument is whatever getCurrentDomain returns when run starts.
            ListingAPIResponse response = api.getListingById(preferences.getCurrentDomain());

            if (response != null) {
                List<Listing> combined = new ArrayList<>();
                // The top-of-the-list listings come first and the standard ones follow. For
                // example, 2 top and 10 standard give 12 stored entries, top ones at indices 0 and
                // 1. The cast assumes response.data is a ListingWrapper.
                combined.addAll(((ListingWrapper) response.data).getTopOfTheListListings());
                combined.addAll(((ListingWrapper) response.data).getStandardListings());
                preferences.setSavedListings(combined);
                // The whole reply is passed on, not only the listings.
                preferences.saveBanner(response);

                // Posted only after both stores are written, so listeners reading preferences get
                // the new page.
                EventBus.getDefault().post(new JobsLoadMoreEvent());
            } else {
                EventBus.getDefault().post(new JobsErrorEvent());
            }
        } catch (ApiException e) {
            // An ApiException is logged and reported as JobsErrorEvent instead of leaving run;
            // other IOExceptions still propagate.
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
            EventBus.getDefault().post(new JobsErrorEvent());
        }
    }
}
