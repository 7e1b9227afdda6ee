/*
 * Background job that sends a list of associations to the profile API and reports the outcome on
 * the default EventBus. The constructor keeps the list and the refresh flag. accept passes the job
 * to the Navigator for injection of api. run wraps the list in an AssociationsRequest, calls
 * updateAssociations with the flag, and posts a success or failed event; onFailure posts the same
 * failed event.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.AssociationsUploadFailedEvent;
import africa.roam.jobs.eventbus.events.AssociationsUploadSuccessEvent;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.profile.AssociationsRequest;
import africa.roam.jobs.model.profile.Association;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.List;

public class AssociationsUploadTask extends BaseJob {

	/**
	 * Package-private so a same-package injector can assign it; it stays null until set, and run
	 * dereferences it.
	 */
	ProfileApi api;

	private List<Association> associations;
	private boolean           refresh;

	public AssociationsUploadTask(List<Association> associations, boolean refresh) {
		super(createParams());

		this.associations = associations;
		this.refresh = refresh;
	}

	private static Params createParams() {
		// High priority plus requireNetwork: the job queue holds this job until a network
		// connection is available.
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
		EventBus.getDefault().post(new AssociationsUploadFailedEvent());
	}

	@Override
	public void run() throws IOException {
		AssociationsRequest request = new AssociationsRequest(associations);
		OneAfricaMediaApiResponse apiResponse = api.updateAssociations(request, refresh);

		// Success needs all three: a non-null response, non-null meta and meta.success true. A
		// response whose meta is null counts as failure.
		if (apiResponse != null && apiResponse.meta != null && apiResponse.meta.success) {
			EventBus.getDefault().post(new AssociationsUploadSuccessEvent());
		} else {
			EventBus.getDefault().post(new AssociationsUploadFailedEvent());
		}
	}
}
