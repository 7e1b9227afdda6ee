package africa.roam.jobs.eventbus.events;

/**
 * Posted by SearchListingsTask. Received by ShowAlertDetailActivity and PreviousSearchFragment.
 */
public class ListingUpdateFailed {
}
