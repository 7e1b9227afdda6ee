package africa.roam.jobs.eventbus.events;

/**
 * EventBridge starts SavedListingsTask for it. EnquiriesRequestEvent extends this class, so
 * EventBus hands a posted EnquiriesRequestEvent to the same subscribers.
 */
public class SavedListingsEvent {
}
