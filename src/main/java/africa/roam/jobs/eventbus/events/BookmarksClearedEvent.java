package africa.roam.jobs.eventbus.events;

/**
 * Received by BookmarkFragment. FeaturedListingsFailedEvent extends this class, so EventBus hands a
 * posted FeaturedListingsFailedEvent to the same subscribers.
 */
public class BookmarksClearedEvent {
}
