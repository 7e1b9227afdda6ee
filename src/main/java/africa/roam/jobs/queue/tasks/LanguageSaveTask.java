/*
 * Queued job that sends a single Language to ProfileApi.updateLanguages, wrapped in a one-element
 * list inside a LanguagesRequest. It posts saved or failed on the default EventBus. The profileApi
 * field is assigned through LanguageSaveTaskInjector.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.LanguageSaveFailedEvent;
import africa.roam.jobs.eventbus.events.LanguageSavedEvent;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;
import africa.roam.jobs.model.api.profile.LanguagesRequest;
import africa.roam.jobs.model.profile.Language;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves one language: a language without an id yet is added, one with an id is updated.
 */
public class LanguageSaveTask extends BaseJob {

    ProfileApi profileApi;

    private Language language;

    public LanguageSaveTask(Language language) {
        super(createParams());

        this.language = language;
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override
    public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    @Override
    protected void onFailure(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new LanguageSaveFailedEvent());
    }

    @Override
    public void run() throws IOException {
        // The request type takes a list, so the one language goes into a list sized for exactly
        // one entry.
        List<Language> languages = new ArrayList<>(1);
        languages.add(language);

        LanguagesRequest request = new LanguagesRequest(languages);
        // The add flag is derived from the id: an id of 0 passes true (add), while an id such as
        // 17 passes false (update).
        GeneralUpdateApiResponse response = profileApi.updateLanguages(request, language.id == 0);

        // A null reply or meta block counts as failure, just like a false meta.success.
        if (response != null && response.meta != null && response.meta.success) {
            EventBus.getDefault().post(new LanguageSavedEvent());
        } else {
            EventBus.getDefault().post(new LanguageSaveFailedEvent());
        }
    }
}
