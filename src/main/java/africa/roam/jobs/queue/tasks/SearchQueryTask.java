package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.ListingsRefreshRequest;
import africa.roam.jobs.model.api.profile.FavouriteUpdateAPIResponse;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Toggles a listing in the user's favourites (the heart buttons): a favourite is removed, any
 * other listing is added. Once the server accepts, the screens are asked to reload the
 * favourites.
 */
public class SearchQueryTask extends BaseJob {

    ProfileApi     profileApi;
    ProfileSession userStore;

    private String listingId;

    public SearchQueryTask(String listingId) {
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
        FavouriteUpdateAPIResponse response;

        if (userStore.isFavourite(listingId)) {
            response = profileApi.deleteFavourite(listingId);
        } else {
            response = profileApi.postFavourite(listingId);
        }

        if (response != null) {
            EventBus.getDefault().post(new ListingsRefreshRequest());
        }
    }
}
