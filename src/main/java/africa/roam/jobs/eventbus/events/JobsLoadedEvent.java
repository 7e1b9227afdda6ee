package africa.roam.jobs.eventbus.events;

/**
 * Posted by ListingsFetchTask. Received by JobFindFragment3 and DashboardFragment. ListingUpdated
 * extends this class, so EventBus hands a posted ListingUpdated to the same subscribers.
 */
public class JobsLoadedEvent {
}
