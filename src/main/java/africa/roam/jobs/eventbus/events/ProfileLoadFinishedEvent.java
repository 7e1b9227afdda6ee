package africa.roam.jobs.eventbus.events;

/**
 * Received by ProfileListFragment. LanguagesSavedEvent extends this class, so EventBus hands a
 * posted LanguagesSavedEvent to the same subscribers.
 */
public class ProfileLoadFinishedEvent {
}
