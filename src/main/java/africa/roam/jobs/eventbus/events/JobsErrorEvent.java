package africa.roam.jobs.eventbus.events;

/**
 * Posted by ListingsFetchTask and SearchRequestTask. Received by JobFindFragment3.
 */
public class JobsErrorEvent {
}
