package africa.roam.jobs.eventbus.events;

/**
 * Posted by AlertDeleteTask. Received by ShowAlertsActivity.
 */
public class AlertsError {
}
