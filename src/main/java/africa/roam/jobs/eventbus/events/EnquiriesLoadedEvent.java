package africa.roam.jobs.eventbus.events;

/**
 * Posted by SavedListingsTask. Received by EnquiryListFragment and TabsFragment3.
 */
public class EnquiriesLoadedEvent {
}
