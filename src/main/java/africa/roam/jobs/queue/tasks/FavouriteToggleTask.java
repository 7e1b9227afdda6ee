/*
 * Queued job that calls ProfileApi.postFavourite or deleteFavourite for one listing id, chosen by
 * the favourite flag. It posts a refresh request when a reply comes back. The profileApi field is
 * assigned through FavouriteToggleTaskInjector.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.ListingsRefreshRequest;
import africa.roam.jobs.model.api.profile.FavouriteUpdateAPIResponse;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Adds (favourite true) or removes a listing from the user's favourites, then asks the screens
 * to reload them, like SearchQueryTask.
 */
public class FavouriteToggleTask extends BaseJob {

    ProfileApi profileApi;

    private String  listingId;
    private boolean favourite;

    public FavouriteToggleTask(String listingId, boolean favourite) {
        super(createParams());

        this.listingId = listingId;
        this.favourite = favourite;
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
        FavouriteUpdateAPIResponse response;

        // A favourite value of true adds the listing and false removes it; for example, ("42",
        // false) calls deleteFavourite("42").
        if (favourite) {
            response = profileApi.postFavourite(listingId);
        } else {
            response = profileApi.deleteFavourite(listingId);
        }

        // Any non-null reply triggers the refresh, whatever its content; a null reply posts
        // nothing, so listeners get no signal.
        if (response != null) {
            EventBus.getDefault().post(new ListingsRefreshRequest());
        }
    }
}
