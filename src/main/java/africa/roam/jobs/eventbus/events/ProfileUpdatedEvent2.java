package africa.roam.jobs.eventbus.events;

/**
 * Posted by PortfolioDeleteTask. Received by ProfileListFragment2.
 */
public class ProfileUpdatedEvent2 {
}
