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

import i.b.a.a.o_2;

import java.io.IOException;
import java.util.List;

public class ProfileFetchTask extends BaseJob {

	public AppPreferences profileStore;
	public ProfileApi     api;
	public ProfileSession userStore;

	public ProfileFetchTask() {
		super(createParams());
	}

	private static o_2 createParams() {
		o_2 params = new o_2(JobPriority.HIGH.getValue());
		params.h();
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
		OneAfricaMediaApiResponse apiResponse = api.getCvs();

		if (apiResponse != null) {
			userStore.setCvs((List) apiResponse.getData());

			EventBus.getDefault().post(new ProfileFetchSuccessEvent());

			if (profileStore.isFirstLaunch()) {
				profileStore.logout();
			}
		} else {
			EventBus.getDefault().post(new ProfileFetchFailedEvent());
		}
	}
}
