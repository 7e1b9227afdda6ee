/*
 * Background job that fetches featured listings for the current domain, tags each one as FEATURED
 * and saves them to AppPreferences. run keeps a result flag. A null response, an IOException or an
 * ApiException sets it false, and a sticky FeaturedListingsFailedEvent follows; otherwise
 * FeaturedListingsLoadedEvent is posted. onFailure posts the same sticky failure event.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.FeaturedListingsFailedEvent;
import africa.roam.jobs.eventbus.events.FeaturedListingsLoadedEvent;
import africa.roam.jobs.items.ListingType;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeaturedListingsTask extends BaseJob {

	AppPreferences profileStore;
	ApiService     listingApi;

	public FeaturedListingsTask() {
		super(createParams());
	}

	private static Params createParams() {
		Params params = new Params(JobPriority.HIGH.getValue());
		params.requireNetwork();
		return params;
	}

	@Override
	public void accept(Navigator component) {
		component.inject(this);
	}

	@Override
	protected void onFailure(int cancelReason, Throwable throwable) {
		// Sticky, so a subscriber that registers after the failure still receives it.
		EventBus.getDefault().postSticky(new FeaturedListingsFailedEvent());
	}

	@Override
	public void run() {
		boolean result = true;

		try {
			OneAfricaMediaApiResponse apiResponse = listingApi.getFeaturedListing(profileStore.getCurrentDomain());
			if (apiResponse != null) {
				// The data is cast to an ArrayList of Listing. Every element is retagged with the
				// FEATURED type id before the list is stored, so the stored copies carry that type
				// whatever the server sent.
				List<Listing> listings = (ArrayList<Listing>) apiResponse.data;
				for (Listing listing : listings) {
					listing.setListingTypeId(ListingType.FEATURED.getValue());
				}
				profileStore.setFeaturedListings(listings);
			} else {
				result = false;
			}
		} catch (IOException error) {
			result = false;

			// Network errors are logged and turned into the failure event instead of being
			// rethrown. run declares no checked exception.
			Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", error);
		} catch (ApiException apiError) {
			result = false;

			// API errors are logged and reported as a failure
			Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", apiError);
		}

		if (result) {
			// Success is posted without sticky, so only current subscribers see it, while failure
			// uses postSticky.
			EventBus.getDefault().post(new FeaturedListingsLoadedEvent());
		} else {
			EventBus.getDefault().postSticky(new FeaturedListingsFailedEvent());
		}
	}
}
