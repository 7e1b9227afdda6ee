package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Certification;

import java.util.List;

/**
 * EventBridge starts UpdateCertificationsJob for it. CertificationSaveRequestEvent extends this
 * class, so EventBus hands a posted CertificationSaveRequestEvent to the same subscribers.
 */
public class CertificationsUpdateEvent {
    private final List<Certification> certifications;
    private final boolean add;

    public CertificationsUpdateEvent(List<Certification> certifications, boolean add) {
        this.certifications = certifications;
        this.add = add;
    }

    public List<Certification> getCertifications() {
        return certifications;
    }

    public boolean getPosition() {
        return add;
    }
}
