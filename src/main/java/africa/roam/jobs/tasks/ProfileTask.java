package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.JobsPageEvent;
import africa.roam.jobs.model.api.profile.FavouritesAPIResponse;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;

/**
 * Reloads the signed-in user's favourite listings into the session. JobsPageEvent tells the
 * favourites lists to redraw from the session whatever the outcome, so their spinners stop; it is
 * sticky, as the saved jobs tab asks for it before it registers.
 */
public class ProfileTask extends BaseJob {

	ProfileApi     profileApi;
	AppPreferences profileStore;
	ProfileSession userStore;

	public ProfileTask() {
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
		EventBus.getDefault().postSticky(new JobsPageEvent());
	}

	@Override
	public void run() throws IOException {
		if (profileStore.isLoggedIn()) {
			FavouritesAPIResponse apiResponse = profileApi.getFavourites();

			if (apiResponse != null && apiResponse.data != null) {
				userStore.setListings(apiResponse.data);
			}
		}

		EventBus.getDefault().postSticky(new JobsPageEvent());
	}
}
