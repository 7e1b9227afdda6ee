package africa.roam.jobs.eventbus.events;

/**
 * Received by DashboardFragment. It is BookmarksChangedEvent under the name its subscriber uses:
 * EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * BookmarkFragment. FeaturedListingsLoadedEvent extends this class, so EventBus hands a posted
 * FeaturedListingsLoadedEvent to these subscribers as well.
 */
public class FeaturedLoadedEvent extends BookmarksChangedEvent {
}
