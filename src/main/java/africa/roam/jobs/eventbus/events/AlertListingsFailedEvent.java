package africa.roam.jobs.eventbus.events;

/**
 * Posted by JobAlertListingsTask.
 */
public class AlertListingsFailedEvent {
}
