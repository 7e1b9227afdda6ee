package africa.roam.jobs.eventbus.events;

/**
 * Received by ProfileListFragment. LanguagesSaveFailedEvent extends this class, so EventBus hands a
 * posted LanguagesSaveFailedEvent to the same subscribers, and so does LanguageDeleteCancelledEvent.
 */
public class ProfileChangedEvent extends ProfileChangeEvent {
}
