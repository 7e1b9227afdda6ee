package africa.roam.jobs.eventbus.events;

/**
 * Posted by LoginOptionsTask. Received by LoginActivity.
 */
public class HideSocialOptionsEvent {
}
