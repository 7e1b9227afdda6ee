package africa.roam.jobs.eventbus.events;

/**
 * Posted by UpdateLanguagesWithFlagJob. It is LanguageSavedEvent under the name its poster uses:
 * EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * LanguageEditFragment.
 */
public class LanguagesUpdatedEvent extends LanguageSavedEvent {
}
