/*
 * Queued job that fetches one listing together with its related advertiser, salary, work type,
 * location and category data. It saves the listing through AppPreferences.addSavedListing and
 * posts ListingLoadedEvent; a null reply or null data posts ListingUpdateFailedEvent. Both
 * dependencies come from ListingDetailTaskInjector.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.ListingLoadedEvent;
import africa.roam.jobs.eventbus.events.ListingUpdateFailedEvent;
import africa.roam.jobs.model.api.listings.ListingDetailAPIResponse;

import android.text.TextUtils;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;

/**
 * Loads one listing in full and stores it, so the listing screen finds it by id. With no domain
 * the current one is used.
 */
public class ListingDetailTask extends BaseJob {

    ApiService     api;
    AppPreferences preferences;

    private String listingId;
    /**
     * Optional; the one-argument constructor leaves it null.
     */
    private String domain;

    public ListingDetailTask(String listingId) {
        this(listingId, null);
    }

    public ListingDetailTask(String listingId, String domain) {
        super(createParams());

        this.listingId = listingId;
        this.domain = domain;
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
        EventBus.getDefault().post(new ListingUpdateFailedEvent());
    }

    @Override
    public void run() throws IOException {
        // TextUtils.isEmpty covers both null and "", so ListingDetailTask("55") and
        // ListingDetailTask("55", "") both read the current domain, while a non-empty second
        // argument d is used as given.
        String domain = !TextUtils.isEmpty(this.domain) ? this.domain : preferences.getCurrentDomain();

        HashMap<String, String> params = new HashMap<>();
        // Asks the API to embed these related objects in the reply, given as a comma-separated
        // list under the include key.
        params.put("include", "advertiser,salary,work_type,location,categories");

        ListingDetailAPIResponse response = api.getListingDetail(domain, listingId, params);

        if (response != null && response.data != null) {
            // Saved before the event is posted, so ListingLoadedEvent listeners can already find
            // it.
            preferences.addSavedListing(response.data);

            EventBus.getDefault().post(new ListingLoadedEvent());
        } else {
            EventBus.getDefault().post(new ListingUpdateFailedEvent());
        }
    }
}
