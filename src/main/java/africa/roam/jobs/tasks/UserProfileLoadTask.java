/*
 * Background job that deletes the resume identified by a token through deleteResume, then reloads
 * the CV list into ProfileSession. A failed delete, a null reload and onFailure post CancelEvent.
 * A successful reload posts ProfileDeletedEvent. Each normal exit from run, and onFailure, call
 * userStore.setUpdating(true).
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.CancelEvent;
import africa.roam.jobs.eventbus.events.ProfileDeletedEvent;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.List;

public class UserProfileLoadTask extends BaseJob {

	ProfileApi api;
	ProfileSession userStore;

	/**
	 * Identifier passed unchanged to deleteResume.
	 */
	private String token;

	public UserProfileLoadTask(String token) {
		super(createParams());

		this.token = token;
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
		EventBus.getDefault().post(new CancelEvent());
		userStore.setUpdating(true);
	}

	@Override
	public void run() throws IOException {
		OneAfricaMediaApiResponse apiResponse = api.deleteResume(token);

		// The delete counts only when the response and its meta are non-null and meta.success is
		// true.
		if (apiResponse == null || apiResponse.meta == null || !apiResponse.meta.success) {
			EventBus.getDefault().post(new CancelEvent());
			userStore.setUpdating(true);
			// Returning here skips the reload when the delete was not confirmed.
			return;
		}

		// For the reload only non-null is checked. Its meta is not inspected, unlike the delete
		// response.
		apiResponse = api.getResume();

		if (apiResponse != null) {
			userStore.setCvs((List) apiResponse.getData());

			EventBus.getDefault().post(new ProfileDeletedEvent());
		} else {
			EventBus.getDefault().post(new CancelEvent());
		}

		userStore.setUpdating(true);
	}
}
