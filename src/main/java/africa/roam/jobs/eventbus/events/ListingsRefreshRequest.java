package africa.roam.jobs.eventbus.events;

/**
 * Posted by SearchQueryTask and FavouriteToggleTask. Received by ShowJobListingActivity,
 * ShowAlertDetailActivity and SavedJobsFragment.
 */
public class ListingsRefreshRequest {
}
