package africa.roam.jobs.eventbus.events;

/**
 * Posted by LinkedInTokenJob. Received by LinkedinLoginActivity.
 */
public class LoginFailedEvent {
}
