package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Language;

import java.util.List;

/**
 * EventBridge starts UpdateLanguagesWithFlagJob for it. LanguageSaveRequestEvent extends this
 * class, so EventBus hands a posted LanguageSaveRequestEvent to the same subscribers.
 */
public class LanguagesFlagUpdateEvent {
    private final List<Language> languages;
    private final boolean add;

    public LanguagesFlagUpdateEvent(List<Language> languages, boolean add) {
        this.languages = languages;
        this.add = add;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public boolean getFlag() {
        return add;
    }
}
