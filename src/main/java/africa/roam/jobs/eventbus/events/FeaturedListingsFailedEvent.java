package africa.roam.jobs.eventbus.events;

/**
 * Posted by FeaturedListingsTask. It is BookmarksClearedEvent under the name its poster uses:
 * EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * BookmarkFragment.
 */
public class FeaturedListingsFailedEvent extends BookmarksClearedEvent {
}
