package africa.roam.jobs.eventbus.events;

/**
 * Posted by FeaturedListingsTask. It is FeaturedLoadedEvent under the name its poster uses:
 * EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * DashboardFragment.
 */
public class FeaturedListingsLoadedEvent extends FeaturedLoadedEvent {
}
