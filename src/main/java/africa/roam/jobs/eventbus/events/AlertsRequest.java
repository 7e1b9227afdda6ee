package africa.roam.jobs.eventbus.events;

/**
 * Posted by ShowAlertsActivity and SavedAlertsFragment. EventBridge starts AlertsTask for it.
 */
public class AlertsRequest {
}
