package africa.roam.jobs.eventbus.events;

/**
 * Posted by JobFindFragment2. It is SimilarListingsEvent under the name its poster uses: EventBus
 * also delivers an event to the subscribers of its superclasses, so it reaches EventBridge.
 */
public class PageRequestEvent extends SimilarListingsEvent {
}
