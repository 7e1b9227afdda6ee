package africa.roam.jobs.eventbus.events;

/**
 * Posted by LanguageSaveTask. Received by LanguageEditFragment. LanguagesUpdateFailedEvent extends
 * this class, so EventBus hands a posted LanguagesUpdateFailedEvent to the same subscribers.
 */
public class LanguageSaveFailedEvent {
}
