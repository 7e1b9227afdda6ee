/*
 * Background job that sends a skill list through the profile API's deleteSkill call. It posts
 * SkillsUploadSuccessEvent or SkillsUploadFailedEvent according to the reply's meta.success flag.
 * The list is wrapped in a SkillsRequest when run executes. onFailure posts the failure event.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.SkillsUploadFailedEvent;
import africa.roam.jobs.eventbus.events.SkillsUploadSuccessEvent;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.profile.SkillsRequest;
import africa.roam.jobs.model.profile.Skill;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.List;

public class SkillsUploadTask extends BaseJob {

	ProfileApi api;

	/**
	 * This is the caller's list reference; it is read only when run builds the request.
	 */
	private List<Skill> skills;

	public SkillsUploadTask(List<Skill> skills) {
		super(createParams());

		this.skills = skills;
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
		EventBus.getDefault().post(new SkillsUploadFailedEvent());
	}

	@Override
	public void run() throws IOException {
		SkillsRequest request = new SkillsRequest(skills);
		// All skills go in one request. A null response, null meta or meta.success false each
		// produce the failure event.
		OneAfricaMediaApiResponse apiResponse = api.deleteSkill(request);

		if (apiResponse != null && apiResponse.meta != null && apiResponse.meta.success) {
			EventBus.getDefault().post(new SkillsUploadSuccessEvent());
		} else {
			EventBus.getDefault().post(new SkillsUploadFailedEvent());
		}
	}
}
