package africa.roam.jobs.eventbus.events;

/**
 * Posted by SimilarListingsTask. It is ListingsLoadedEvent under the name its poster uses: EventBus
 * also delivers an event to the subscribers of its superclasses, so it reaches PasswordFragment and
 * JobFindFragment2.
 */
public class SimilarListingsLoadedEvent extends ListingsLoadedEvent {
}
