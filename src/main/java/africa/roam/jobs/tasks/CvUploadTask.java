/*
 * Background job that uploads a CV file, read from a content Uri as Base64, and then reloads the
 * stored CV list. run reads the file and calls addResume. Only when the reply's meta reports
 * success does it fetch getResume, store the list in ProfileSession and post ProfileDataEvent. The
 * failure paths in run, and onFailure, post PermissionDeniedEvent. Each normal exit from run, and
 * onFailure, ends with userStore.setUpdating(true).
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.PermissionDeniedEvent;
import africa.roam.jobs.eventbus.events.ProfileDataEvent;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.profile.CV;
import africa.roam.jobs.support.FileContentReader;

import android.net.Uri;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.List;

public class CvUploadTask extends BaseJob {

	ProfileApi     api;
	ProfileSession userStore;

	private String cvTitle;
	private Uri    cvFileUri;

	public CvUploadTask(String cvTitle, Uri cvFileUri) {
		super(createParams());

		this.cvTitle = cvTitle;
		this.cvFileUri = cvFileUri;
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
		EventBus.getDefault().post(new PermissionDeniedEvent());
		userStore.setUpdating(true);
	}

	@Override
	public void run() throws IOException {

		// The file is read before any network call. If the read throws, run exits before addResume
		// and before setUpdating is called.
		String cvFile = FileContentReader.readAsBase64(getContext(), cvFileUri);

		CV cv = new CV();
		cv.title = cvTitle;
		cv.file = cvFile;

		OneAfricaMediaApiResponse apiResponse = api.addResume(cv);

		// A null response, null meta or meta.success false all take the same early exit. No reload
		// is attempted.
		if (apiResponse == null || apiResponse.meta == null || !apiResponse.meta.success) {
			EventBus.getDefault().post(new PermissionDeniedEvent());
			userStore.setUpdating(true);
			return;
		}

		// A second request replaces the first response. Here only non-null is required; meta is
		// not inspected.
		apiResponse = api.getResume();
		if (apiResponse != null) {
			// Raw List cast: the data is stored without an element type check.
			userStore.setCvs((List) apiResponse.getData());

			EventBus.getDefault().post(new ProfileDataEvent());
		} else {
			EventBus.getDefault().post(new PermissionDeniedEvent());
		}

		userStore.setUpdating(true);
	}
}
