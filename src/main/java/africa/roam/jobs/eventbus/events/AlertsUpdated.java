package africa.roam.jobs.eventbus.events;

/**
 * Posted by AlertDeleteTask and AlertsTask. Received by ShowAlertsActivity and SavedAlertsFragment.
 */
public class AlertsUpdated {
}
