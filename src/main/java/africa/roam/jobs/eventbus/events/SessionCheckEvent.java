package africa.roam.jobs.eventbus.events;

/**
 * Posted by PasswordFragment. EventBridge starts JobsForYouTask for it. Received by
 * PasswordFragment.
 */
public class SessionCheckEvent {
}
