package africa.roam.jobs.eventbus.events;

/**
 * Posted by LanguageSaveTask. Received by LanguageEditFragment. LanguagesUpdatedEvent extends this
 * class, so EventBus hands a posted LanguagesUpdatedEvent to the same subscribers.
 */
public class LanguageSavedEvent {
}
