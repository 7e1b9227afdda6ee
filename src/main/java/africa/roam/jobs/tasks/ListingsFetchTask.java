/*
 * Loads the home listings for the current domain in a background job that waits for network. It
 * first fetches the featured listings, then runs a search with related data included, and stores
 * each result in AppPreferences as it arrives. Featured items are tagged with the FEATURED listing
 * type before storage. The search's top-of-list and standard listings are joined and saved as one
 * list, and the banner is taken from that response. The outcome goes out as a sticky
 * JobsLoadedEvent or JobsErrorEvent, so subscribers that register later still receive it.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.JobsErrorEvent;
import africa.roam.jobs.eventbus.events.JobsLoadedEvent;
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
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import com.birbit.android.jobqueue.Params;

public class ListingsFetchTask  extends BaseJob {

    @Inject
    ApiService api;
    @Inject
    AppPreferences listingsStore;

    public ListingsFetchTask() {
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
        EventBus.getDefault().postSticky(new JobsErrorEvent());
    }

    @Override
    public void onRun() {
        boolean updated = true;
        // Set once any listings were received; an ApiException still counts as updated
        boolean loaded = false;

        try {
            OneAfricaMediaApiResponse featuredListingResponse = api.getFeaturedListing(listingsStore.getCurrentDomain());

            if(featuredListingResponse != null) {
                // featured data is cast to ArrayList<Listing>; each item's type is overwritten in
                // place, and that same list is then stored.
                for (Listing lstng : (ArrayList<Listing>) featuredListingResponse.data) {
                    lstng.setListingTypeId(ListingType.FEATURED.getValue());
                }
                listingsStore.setFeaturedListings((ArrayList<Listing>) featuredListingResponse.data);
                loaded = true;
            }
            HashMap<String, String> params = new HashMap<String, String>();
            // Asks the search endpoint to embed advertiser, salary, work type, location and
            // categories in each listing.
            params.put("include", "advertiser,salary,work_type,location,categories");

            OneAfricaMediaApiResponse listingResponse = api.getListingSearch(listingsStore.getCurrentDomain(),params);

            if(listingResponse != null) {

                List<Listing> combined = new ArrayList<>();
                // Top-of-list listings come first. For example, 2 top and 10 standard listings
                // give 12 stored items, with the 2 top ones at positions 0 and 1.
                combined.addAll(((ListingWrapper) listingResponse.data).getTopOfTheListListings());
                combined.addAll(((ListingWrapper) listingResponse.data).getStandardListings());
                listingsStore.setSavedListings(combined);
                loaded = true;
            }

            // Called even when listingResponse is null, in which case saveBanner receives null.
            listingsStore.saveBanner(listingResponse);
            // Either response alone is enough: featured listings stored while the search returns
            // null still lead to JobsLoadedEvent.
            updated = loaded;

        } catch (IOException e) {
            // An IOException from the search after featured listings were stored still counts as
            // loaded; one thrown by the first request leads to JobsErrorEvent.
            updated = loaded;
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
        }

        if (updated) {
            EventBus.getDefault().postSticky(new JobsLoadedEvent());
        } else {
            EventBus.getDefault().postSticky(new JobsErrorEvent());
        }
    }

}
