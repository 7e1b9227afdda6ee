/*
 * Job that wraps a list of languages in a LanguagesRequest and sends it through the profile API's
 * deleteLanguage call. It reports LanguagesSavedEvent or LanguagesSaveFailedEvent. An IOException
 * leaves onRun for the job queue, and onCancel posts the failure event.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.LanguagesSaveFailedEvent;
import africa.roam.jobs.eventbus.events.LanguagesSavedEvent;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.profile.LanguagesRequest;
import africa.roam.jobs.model.profile.Language;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateLanguagesJob extends BaseJob {
    ProfileApi apiService;

    private List<Language> languages;

    public UpdateLanguagesJob(List<Language> languages) {
        super(createJob());
        this.languages = languages;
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
        EventBus.getDefault().post(new LanguagesSaveFailedEvent());
    }

    @Override public void onRun() throws IOException {
        // The local request shadows the languages field, so this.languages is needed to read the
        // list.
        LanguagesRequest languages = new LanguagesRequest(this.languages);
        OneAfricaMediaApiResponse response = apiService.deleteLanguage(languages);

        // Success needs a non-null response, non-null meta and success true. Anything else posts
        // the failure event.
        if (response != null && response.meta != null && response.meta.success) {
            EventBus.getDefault().post(new LanguagesSavedEvent());
        } else {
            EventBus.getDefault().post(new LanguagesSaveFailedEvent());
        }
    }
}
