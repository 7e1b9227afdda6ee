package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileTask. Received by BookmarkFragment. FeaturedLoadedEvent extends this class, so
 * EventBus hands a posted FeaturedLoadedEvent to the same subscribers.
 */
public class BookmarksChangedEvent {
}
