package africa.roam.jobs.eventbus.events;

/**
 * Posted by AlertsTask. Received by ShowAlertsActivity and SavedAlertsFragment.
 */
public class AlertsLoadFailed {
}
