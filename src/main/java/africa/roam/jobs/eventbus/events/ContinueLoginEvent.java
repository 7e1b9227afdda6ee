package africa.roam.jobs.eventbus.events;

/**
 * Posted by LoginTask and SocialLoginJob. Received by LoginActivity.
 */
public class ContinueLoginEvent {
}
