/*
 * Wraps a single final Language reference, not a list as the languages update events here do.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Language;

/**
 * EventBridge starts LanguageSaveTask for it.
 */
public class LanguageSaveEvent {
    private final Language language;

    public LanguageSaveEvent(Language language) {
        this.language = language;
    }

    public Language getLanguage() {
        return language;
    }
}
