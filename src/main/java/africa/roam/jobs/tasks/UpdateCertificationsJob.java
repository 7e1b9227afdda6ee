/*
 * Job that sends a list of certifications with a public flag to the profile API and reports
 * CertificationsUpdatedEvent or CertificationsUpdateFailedEvent. The API field must be set before
 * onRun. An IOException leaves onRun for the job queue, and a cancelled job also posts the failure
 * event.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.CertificationsUpdateFailedEvent;
import africa.roam.jobs.eventbus.events.CertificationsUpdatedEvent;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.profile.CertificationsRequest;
import africa.roam.jobs.model.profile.Certification;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateCertificationsJob extends BaseJob {
    ProfileApi apiService;

    private List<Certification> certifications;
    /**
     * Passed unchanged to updateCertifications as its second argument.
     */
    private boolean publicFlag;

    public UpdateCertificationsJob(List<Certification> certifications, boolean publicFlag) {
        super(createJob());
        this.certifications = certifications;
        this.publicFlag = publicFlag;
    }

    private static Params createJob() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    @Override protected void onCancel(int code, Throwable throwable) {
        EventBus.getDefault().post(new CertificationsUpdateFailedEvent());
    }

    @Override public void onRun() throws IOException {
        CertificationsRequest request = new CertificationsRequest(certifications);
        OneAfricaMediaApiResponse response = apiService.updateCertifications(request, publicFlag);

        // Only a non-null response with non-null meta and success true counts as success. A null
        // response, missing meta or false success all post the failure event.
        if (response != null && response.meta != null && response.meta.success) {
            EventBus.getDefault().post(new CertificationsUpdatedEvent());
        } else {
            EventBus.getDefault().post(new CertificationsUpdateFailedEvent());
        }
    }
}
