package africa.roam.jobs.eventbus.events;

/**
 * Posted by PortfoliosSaveTask. Received by PortfolioAddEditFragment.
 */
public class LinkFormatInvalidEvent {
}
