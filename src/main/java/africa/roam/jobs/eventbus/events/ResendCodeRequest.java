package africa.roam.jobs.eventbus.events;

/**
 * Posted by UserAccountSettingsActivity. EventBridge starts AccountUpdateJob for it.
 */
public class ResendCodeRequest {
}
