package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileFragment and PortfolioDeleteTask. Received by ProfileListFragment2.
 */
public class ProfileLoadRequestEvent extends ProfileChangeEvent {
}
