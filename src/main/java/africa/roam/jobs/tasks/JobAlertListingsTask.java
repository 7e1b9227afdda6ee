/*
 * Background job that runs a job alert's listing search and shows notifications for the listings
 * whose ids it was given. run builds filter params from the alert's categories, locations and work
 * types, adds an include entry, and searches the current domain. It saves top-of-list then
 * standard listings to AppPreferences and reads them back. It keeps those whose int id is in
 * listingIds and hands them to NotificationHelper. A null response or an IOException posts
 * AlertListingsFailedEvent. Every other normal exit posts AlertListingsLoadedEvent.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.AlertListingsFailedEvent;
import africa.roam.jobs.eventbus.events.AlertListingsLoadedEvent;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.listings.ListingWrapper;
import africa.roam.jobs.support.FilterBuilder;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.NotificationHelper;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobAlertListingsTask extends BaseJob {

    ApiService listingApi;
    AppPreferences profileStore;

    /**
     * The alert supplies the filter lists and the id that is passed to the notification helper.
     */
    private JobAlert        jobAlert;
    /**
     * Ids to notify about. ArrayList.contains compares the boxed ints by equals, so ids match by
     * value.
     */
    private ArrayList<Integer> listingIds;

    public JobAlertListingsTask(JobAlert jobAlert, ArrayList<Integer> listingIds) {
        super(createParams());

        this.jobAlert = jobAlert;
        this.listingIds = listingIds;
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
        EventBus.getDefault().post(new AlertListingsFailedEvent());
    }

    @Override
    public void run() {
        boolean result = true;

        try {
            FilterBuilder filterBuilder = new FilterBuilder(profileStore);
            Map filterOptions = filterBuilder.buildFilterParams(jobAlert.getCategories(),
                    jobAlert.getLocations(),
                    jobAlert.getWorkTypes());

            // The filter map is copied into a new HashMap, so adding the include key leaves the
            // map from FilterBuilder unchanged.
            HashMap params = new HashMap<>(filterOptions);
            // Adds an include parameter naming advertiser, salary, work_type, location and
            // categories to the search query.
            params.put("include", "advertiser,salary,work_type,location,categories");

            OneAfricaMediaApiResponse apiResponse = listingApi.getListingSearch(profileStore.getCurrentDomain(), params);
            if (apiResponse != null) {
                List<Listing> results = new ArrayList<>();
                // Top-of-the-list listings are added first and standard listings after them, so
                // the saved list keeps that order.
                results.addAll(((ListingWrapper)apiResponse.data).getTopOfTheListListings());
                results.addAll(((ListingWrapper)apiResponse.data).getStandardListings());

                profileStore.setSavedListings(results);

                ArrayList<Listing> applicableListings = new ArrayList<>();

                // Filters the list read back from profileStore.getSavedListings(), not the local
                // results. It therefore sees whatever that getter returns after the save.
                for (Listing line : profileStore.getSavedListings()) {
                    // A linear contains runs for each listing. With n listings and m ids that is
                    // up to n times m comparisons; for example, 40 listings and 5 ids make at most
                    // 200.
                    if (listingIds.contains(line.getIdAsInt())) {
                        applicableListings.add(line);
                    }
                }

                // jobAlert.getId() is unboxed with intValue, so the alert must carry a non-null
                // id.
                NotificationHelper.showAlertNotifications(getContext(), applicableListings, profileStore.getCurrentDomain(), jobAlert.getId().intValue());
            } else {
                result = false;
            }
        } catch (IOException err) {
            result = false;
            // The IOException has already cleared result, so the failure event follows the log.
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", err);

        } catch (ApiException apiError) {
            // API errors are only logged; the result stays successful
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", apiError);

        }

        if (result) {
            EventBus.getDefault().post(new AlertListingsLoadedEvent());
        } else {
            EventBus.getDefault().post(new AlertListingsFailedEvent());
        }
    }
}
