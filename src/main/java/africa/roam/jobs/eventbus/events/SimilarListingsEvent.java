package africa.roam.jobs.eventbus.events;

/**
 * EventBridge starts SimilarListingsTask for it. PageRequestEvent extends this class, so EventBus
 * hands a posted PageRequestEvent to the same subscribers.
 */
public class SimilarListingsEvent {
}
