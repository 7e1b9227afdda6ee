package africa.roam.jobs.eventbus.events;

/**
 * Posted by JobsForYouTask. Received by PasswordFragment and JobFindFragment2.
 * SimilarListingsLoadedEvent extends this class, so EventBus hands a posted
 * SimilarListingsLoadedEvent to the same subscribers.
 */
public class ListingsLoadedEvent {
}
