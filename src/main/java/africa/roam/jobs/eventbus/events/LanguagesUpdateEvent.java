package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Language;

import java.util.List;

/**
 * EventBridge starts UpdateLanguagesJob for it. DeleteLanguageEvent extends this class, so EventBus
 * hands a posted DeleteLanguageEvent to the same subscribers.
 */
public class LanguagesUpdateEvent extends ProfileChangeEvent {
    private final List<Language> languages;

    public LanguagesUpdateEvent(List<Language> languages) {
        this.languages = languages;
    }

    public List<Language> getLanguages() {
        return languages;
    }
}
