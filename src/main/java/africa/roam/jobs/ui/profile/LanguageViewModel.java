/*
 * Observable wrapper around one Language record that pairs each id with a display label taken from
 * ProfileSession lookups. The constructor injects the session, substitutes an empty record for
 * null and resolves both labels. The setters store the new id and refresh its label, then call
 * notifyChange so data-bound views re-read every property.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.profile.Language;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import javax.inject.Inject;

public class LanguageViewModel extends BaseObservable {

    @Inject
    ProfileSession lookups;

    private Language language;
    private String languageLabel;
    private String languageLevelLabel;

    public LanguageViewModel(Context context, Language language) {

        ((JobsApplication) context.getApplicationContext()).getComponent().inject(this);

        if (language != null) {
            this.language = language;
        } else {
            this.language = new Language();
        }

        // Injection above must run first; a missing id yields "" without touching lookups.
        this.languageLabel =
                this.language.languageId == null
                        ? ""
                        : lookups.getLanguages().get(this.language.languageId);

        this.languageLevelLabel =
                this.language.languageLevelId != null
                ? lookups.getLanguageLevels().get(this.language.languageLevelId)
                        : "";
    }

    public Language getLanguage() {
        return language;
    }

    @Bindable
    public String getLanguageLabel() {

        // Guards against a null label from the lookup, so the binding never receives null.
        return languageLabel != null
                ? languageLabel
                : "";
    }

    public String getLanguageId() {
        return language.languageId;
    }

    public String getLanguageLevelId() {
        return language.languageLevelId;
    }

    public String getLanguageLevelLabel() {
        return languageLevelLabel;
    }

    public void setLanguageId(String languageId) {
        language.languageId = languageId;
        // The label is replaced by whatever the languages lookup returns for the new id, and may
        // be null; getLanguageLabel masks that null.
        languageLabel =
                lookups.getLanguages().get(language.languageId);
        notifyChange();
    }

    public void setLanguageLevelId(String languageLevelId) {
        language.languageLevelId = languageLevelId;
        languageLevelLabel =
                lookups.getLanguageLevels().get(language.languageLevelId);
        notifyChange();
    }
}
