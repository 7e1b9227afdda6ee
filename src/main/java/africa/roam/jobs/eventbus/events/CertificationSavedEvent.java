package africa.roam.jobs.eventbus.events;

/**
 * Received by CertificationEditFragment. CertificationsUpdatedEvent extends this class, so EventBus
 * hands a posted CertificationsUpdatedEvent to the same subscribers.
 */
public class CertificationSavedEvent {
}
