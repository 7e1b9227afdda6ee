package africa.roam.jobs.eventbus.events;

/**
 * Posted by ListingDetailTask. Received by ShowJobListingActivity.
 */
public class ListingLoadedEvent {
}
