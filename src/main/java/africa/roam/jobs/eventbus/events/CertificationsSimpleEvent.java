package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Certification;

import java.util.List;

/**
 * EventBridge starts UpdateCertificationsSimpleJob for it. DeleteCertificationEvent extends this
 * class, so EventBus hands a posted DeleteCertificationEvent to the same subscribers.
 */
public class CertificationsSimpleEvent extends ProfileChangeEvent {
    private final List<Certification> certifications;

    public CertificationsSimpleEvent(List<Certification> certifications) {
        this.certifications = certifications;
    }

    public List<Certification> getCertifications() {
        return certifications;
    }
}
