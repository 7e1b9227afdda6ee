package africa.roam.jobs.eventbus.events;

/**
 * Received by CertificationEditFragment. CertificationsUpdateFailedEvent extends this class, so
 * EventBus hands a posted CertificationsUpdateFailedEvent to the same subscribers.
 */
public class CertificationSaveFailedEvent {
}
