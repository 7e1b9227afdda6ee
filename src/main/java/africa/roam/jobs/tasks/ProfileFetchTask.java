/*
 * Background job that loads the CV list through getResume and stores it in ProfileSession. On a
 * non-null response it saves the data and posts ProfileFetchSuccessEvent. Then, if AppPreferences
 * reports a logged-in state, it calls logout. A null response, and onFailure, post
 * ProfileFetchFailedEvent.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.ProfileFetchFailedEvent;
import africa.roam.jobs.eventbus.events.ProfileFetchSuccessEvent;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.List;

public class ProfileFetchTask extends BaseJob {

	/**
	 * These fields are public, so code outside this package can assign them as well as the
	 * injector.
	 */
	public AppPreferences profileStore;
	public ProfileApi     api;
	public ProfileSession userStore;

	public ProfileFetchTask() {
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
		EventBus.getDefault().post(new ProfileFetchFailedEvent());
	}

	@Override
	public void run() throws IOException {
		OneAfricaMediaApiResponse apiResponse = api.getResume();

		if (apiResponse != null) {
			// Raw List cast: the data is stored without an element type check.
			userStore.setCvs((List) apiResponse.getData());

			EventBus.getDefault().post(new ProfileFetchSuccessEvent());

			// Checked only on the success path. When not logged in, nothing further happens.
			if (profileStore.isLoggedIn()) {
				profileStore.logout();
			}
		} else {
			EventBus.getDefault().post(new ProfileFetchFailedEvent());
		}
	}
}
