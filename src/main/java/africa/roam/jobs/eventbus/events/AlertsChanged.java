package africa.roam.jobs.eventbus.events;

/**
 * Received by ShowAlertsActivity.
 */
public class AlertsChanged {
}
