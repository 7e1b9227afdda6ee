package africa.roam.jobs.eventbus.events;

/**
 * Posted by ListingSearchTask. Received by ApplyActivity.
 */
public class ApplyErrorEvent {
}
