package africa.roam.jobs.eventbus.events;

/**
 * Posted by UpdateCertificationsJob. It is CertificationSaveFailedEvent under the name its poster
 * uses: EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * CertificationEditFragment.
 */
public class CertificationsUpdateFailedEvent extends CertificationSaveFailedEvent {
}
