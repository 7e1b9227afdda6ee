package africa.roam.jobs.eventbus.events;

/**
 * Posted by UpdateLanguagesWithFlagJob. It is LanguageSaveFailedEvent under the name its poster
 * uses: EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * LanguageEditFragment.
 */
public class LanguagesUpdateFailedEvent extends LanguageSaveFailedEvent {
}
