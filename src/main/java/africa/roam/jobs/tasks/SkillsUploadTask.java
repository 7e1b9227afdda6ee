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

import i.b.a.a.o_2;

import java.io.IOException;
import java.util.List;

public class SkillsUploadTask extends BaseJob {

	ProfileApi api;

	private List<Skill> skills;

	public SkillsUploadTask(List<Skill> skills) {
		super(createParams());

		this.skills = skills;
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
		EventBus.getDefault().post(new SkillsUploadFailedEvent());
	}

	@Override
	public void run() throws IOException {
		SkillsRequest request = new SkillsRequest(skills);
		OneAfricaMediaApiResponse apiResponse = api.uploadSkills(request);

		if (apiResponse != null && apiResponse.meta != null && apiResponse.meta.success) {
			EventBus.getDefault().post(new SkillsUploadSuccessEvent());
		} else {
			EventBus.getDefault().post(new SkillsUploadFailedEvent());
		}
	}
}
