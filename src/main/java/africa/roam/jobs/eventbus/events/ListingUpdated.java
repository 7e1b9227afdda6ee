package africa.roam.jobs.eventbus.events;

/**
 * Posted by SearchListingsTask. Received by ShowAlertDetailActivity and PreviousSearchFragment. It
 * is JobsLoadedEvent under the name its poster uses: EventBus also delivers an event to the
 * subscribers of its superclasses, so it reaches JobFindFragment3 and DashboardFragment.
 */
public class ListingUpdated extends JobsLoadedEvent {
}
