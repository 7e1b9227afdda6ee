package africa.roam.jobs.eventbus.events;

/**
 * Posted by BookmarkFragment. Received by BookmarkFragment. It is FeaturedListingsEvent under the
 * name its poster uses: EventBus also delivers an event to the subscribers of its superclasses, so
 * it reaches EventBridge.
 */
public class RefreshBookmarksEvent extends FeaturedListingsEvent {
}
