/*
 * Runs a listing search with caller-given query parameters in a background job that waits for
 * network, and stores the combined results in AppPreferences. The constructor copies the
 * parameters and, when an expat_repat filter is present, may add a matching flag set to "yes".
 * onRun sends the search for the current domain. Success stores top-of-list then standard listings
 * and posts a sticky ListingUpdated. A null response or an IOException instead posts a non-sticky
 * ListingUpdateFailed and clears the stored listings, while cancellation only posts
 * ListingUpdateFailed.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.ListingUpdateFailed;
import africa.roam.jobs.eventbus.events.ListingUpdated;
import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.model.ExpatRepatType;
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

public class SearchListingsTask extends BaseJob {

    @Inject
    ApiService api;
    @Inject
    AppPreferences preferences;

    private HashMap<String, String> params;

    public SearchListingsTask(HashMap<String, String> params) {
        super(createParams());
        // The map is copied, so later changes to the caller's map and the flag added below do not
        // affect each other.
        this.params = new HashMap<>();
        this.params.putAll(params);
        applyExpatRepatParam();
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getPriority());
        params.requireNetwork();
        return params;
    }

    private void applyExpatRepatParam() {
        // For example, an expat_repat value equal to the EXPATS_PREFERRED type label adds that
        // label as its own key with value "yes", and the expat_repat entry stays in the map.
        final String expatRepat = params.get("expat_repat");

        if (expatRepat == null) {
            return;
        }
        String expatsPreferredLabel = ExpatRepatType.Enum.EXPATS_PREFERRED.getType();
        String repatsPreferredLabel = ExpatRepatType.Enum.REPATS_PREFERRED.getType();
        // A value matching neither label leaves the parameters unchanged.
        if (expatRepat.equals(expatsPreferredLabel)) {
            params.put(expatsPreferredLabel, "yes");
        } else if (expatRepat.equals(repatsPreferredLabel)) {
            params.put(repatsPreferredLabel, "yes");
        }
    }
    @Override
    public void accept(Navigator visitor) {
        visitor.inject(this);
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {
        EventBus.getDefault().post(new ListingUpdateFailed());
    }

    @Override
    public void onRun() {
        // Starts true, so an ApiException, which skips the assignment below, still ends with
        // ListingUpdated and leaves the stored listings untouched.
        boolean updated = true;
        try {
            OneAfricaMediaApiResponse listingResponse = api.getListingSearch(preferences.getCurrentDomain(), params);

            if(listingResponse != null) {
                List<Listing> combined = new ArrayList<Listing>();
               // listingResponse.data is cast to ListingWrapper, and its top-of-list items come
               // before the standard ones in the saved list.
               combined.addAll(((ListingWrapper) listingResponse.data).getTopOfTheListListings());
               combined.addAll(((ListingWrapper) listingResponse.data).getStandardListings());
               preferences.setSavedListings(combined);
            }

            // saveMedia receives listingResponse even when it is null.
            preferences.saveMedia(listingResponse);
            updated = listingResponse != null;
        } catch (IOException e) {
            updated = false;
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
        }

        if (updated) {
            EventBus.getDefault().postSticky(new ListingUpdated());
        } else {
            EventBus.getDefault().post(new ListingUpdateFailed());
            // After a failure the stored listings are replaced with an empty list, so results from
            // an earlier search are not kept.
            preferences.setSavedListings(new ArrayList<>());
        }
    }

}
