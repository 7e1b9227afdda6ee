/*
 * Job that sends a list of languages with a public flag through the profile API's updateLanguages
 * call. It reports LanguagesUpdatedEvent or LanguagesUpdateFailedEvent. An IOException leaves
 * onRun for the job queue, and onCancel posts the failure event as well.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.LanguagesUpdateFailedEvent;
import africa.roam.jobs.eventbus.events.LanguagesUpdatedEvent;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.profile.LanguagesRequest;
import africa.roam.jobs.model.profile.Language;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateLanguagesWithFlagJob extends BaseJob {
    ProfileApi apiService;

    private List<Language> languages;
    /**
     * Passed unchanged as the second argument of updateLanguages.
     */
    private boolean publicFlag;

    public UpdateLanguagesWithFlagJob(List<Language> languages, boolean publicFlag) {
        super(createJob());
        this.languages = languages;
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
        EventBus.getDefault().post(new LanguagesUpdateFailedEvent());
    }

    @Override public void onRun() throws IOException {
        // The local request shadows the languages field, hence this.languages.
        LanguagesRequest languages = new LanguagesRequest(this.languages);
        OneAfricaMediaApiResponse response = apiService.updateLanguages(languages, publicFlag);

        // Only a non-null response with non-null meta and success true posts the updated event.
        // Any other outcome posts the failure event.
        if (response != null && response.meta != null && response.meta.success) {
            EventBus.getDefault().post(new LanguagesUpdatedEvent());
        } else {
            EventBus.getDefault().post(new LanguagesUpdateFailedEvent());
        }
    }
}
