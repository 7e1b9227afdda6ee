package africa.roam.jobs.eventbus.events;

/**
 * Posted by JobsForYouTask. Received by PasswordFragment.
 */
public class PasswordResetEvent {
}
