package africa.roam.jobs.eventbus.events;

/**
 * Posted by DeleteAccountTask. Received by UserAccountSettingsActivity.
 */
public class DeleteAccountFailedEvent {
}
