package africa.roam.jobs.eventbus.events;

/**
 * Posted by SearchRequestTask. Received by JobFindFragment3.
 */
public class JobsLoadMoreEvent {
}
