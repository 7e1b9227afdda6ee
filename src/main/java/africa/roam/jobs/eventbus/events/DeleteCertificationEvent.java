package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Certification;

import java.util.List;

/**
 * Posted by ProfileFragment. It is CertificationsSimpleEvent under the name its poster uses:
 * EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * EventBridge.
 */
public class DeleteCertificationEvent extends CertificationsSimpleEvent {
    public DeleteCertificationEvent(List<Certification> certifications) {
        super(certifications);
    }
}
