package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Association;

import java.util.List;

/**
 * EventBridge starts AssociationsUploadTask for it. AssociationSaveRequest extends this class, so
 * EventBus hands a posted AssociationSaveRequest to the same subscribers.
 */
public class AssociationsUploadEvent {
    private final List<Association> associations;
    private final boolean add;

    public AssociationsUploadEvent(List<Association> associations, boolean add) {
        this.associations = associations;
        this.add = add;
    }

    public List<Association> getAssociations() {
        return associations;
    }

    public boolean getPosition() {
        return add;
    }
}
