package africa.roam.jobs.eventbus.events;

/**
 * Posted by UserAccountSettingsActivity. EventBridge starts DeleteAccountTask for it.
 */
public class DeleteAccountRequest {
}
