package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Certification;

import java.util.List;

/**
 * Posted by CertificationEditFragment. It is CertificationsUpdateEvent under the name its poster
 * uses: EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * EventBridge.
 */
public class CertificationSaveRequestEvent extends CertificationsUpdateEvent {
    public CertificationSaveRequestEvent(List<Certification> certifications, boolean add) {
        super(certifications, add);
    }
}
