package africa.roam.jobs.eventbus.events;

/**
 * Posted by UpdateAccountJob. Received by SplashActivity.
 */
public class SplashRefreshEvent {
}
