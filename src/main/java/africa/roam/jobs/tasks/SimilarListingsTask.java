/*
 * Refreshes the featured and regular listings for the current domain in a background job that
 * waits for network, and stores both in AppPreferences. Featured items are tagged with the
 * FEATURED type before storage. The regular response's top-of-list and standard listings are
 * joined into one saved list, and media is taken from that response. If either response was
 * non-null, or an ApiException was thrown, the job posts a plain SimilarListingsLoadedEvent.
 * Otherwise, or on cancellation, it posts a sticky SimilarListingsErrorEvent.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.JobsErrorEvent;
import africa.roam.jobs.eventbus.events.SimilarListingsErrorEvent;
import africa.roam.jobs.eventbus.events.SimilarListingsLoadedEvent;
import africa.roam.jobs.items.ListingType;
import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.listings.ListingWrapper;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import com.birbit.android.jobqueue.Params;

public class SimilarListingsTask extends BaseJob {

    @Inject
    ApiService api;
    @Inject
    AppPreferences preferences;

    public SimilarListingsTask() {
        super(createParams());
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getPriority());
        params.requireNetwork();
        return params;
    }

    @Override
    public void accept(Navigator visitor) {
        visitor.inject(this);
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {
        EventBus.getDefault().postSticky(new SimilarListingsErrorEvent());
    }

    @Override
    public void onRun() {
        boolean updated = true;
        // Set once any listings were received; an ApiException still counts as updated
        boolean loaded = false;
        try {

            OneAfricaMediaApiResponse featuredListingResponse = api.getFeaturedListing(preferences.getCurrentDomain());

            if(featuredListingResponse != null) {
                // The data is cast to ArrayList<Listing>; each item's type is changed in place,
                // and that same list is then stored.
                for (Listing lstng : (ArrayList<Listing>) featuredListingResponse.data) {
                    lstng.setListingTypeId(ListingType.FEATURED.getValue());
                }
                preferences.setFeaturedListings((ArrayList<Listing>) featuredListingResponse.data);
                loaded = true;
            }

            // Takes only the current domain, with no query parameters.
            OneAfricaMediaApiResponse listingResponse = api.getListing(preferences.getCurrentDomain());



            if(listingResponse != null) {
                List<Listing> combined = new ArrayList<>();
                combined.addAll(((ListingWrapper) listingResponse.data).getTopOfTheListListings());
                combined.addAll(((ListingWrapper) listingResponse.data).getStandardListings());
                preferences.setSavedListings(combined);
                loaded = true;
            }

            // saveMedia receives listingResponse even when it is null.
            preferences.saveMedia(listingResponse);
            // For example, a non-null featured response with a null listingResponse still gives
            // updated true and the loaded event.
            updated = loaded;

        } catch (IOException e) {
            // An IOException after the featured listings were stored still counts as loaded; one
            // thrown by the first request leaves loaded false and leads to the error event.
            updated = loaded;
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
        }

        if (updated) {
            // The success event is not sticky, so only subscribers already registered receive it,
            // while the error event is kept for subscribers that register later.
            EventBus.getDefault().post(new SimilarListingsLoadedEvent());
        } else {
            EventBus.getDefault().postSticky(new SimilarListingsErrorEvent());

        }
    }

}
