package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Language;

import java.util.List;

/**
 * Posted by ProfileFragment. It is LanguagesUpdateEvent under the name its poster uses: EventBus
 * also delivers an event to the subscribers of its superclasses, so it reaches EventBridge.
 */
public class DeleteLanguageEvent extends LanguagesUpdateEvent {
    public DeleteLanguageEvent(List<Language> languages) {
        super(languages);
    }
}
