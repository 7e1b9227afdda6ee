package africa.roam.jobs.eventbus.events;

/**
 * Posted by SubmitAlertTask. Received by AddAlertActivity.
 */
public class AddAlertFailedEvent {
}
