package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Language;

import java.util.List;

/**
 * Posted by LanguageEditFragment. It is LanguagesFlagUpdateEvent under the name its poster uses:
 * EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * EventBridge.
 */
public class LanguageSaveRequestEvent extends LanguagesFlagUpdateEvent {
    public LanguageSaveRequestEvent(List<Language> languages, boolean add) {
        super(languages, add);
    }
}
