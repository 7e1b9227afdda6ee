/*
 * Holds the association list for a delete; as a ProfileChangeEvent subclass, EventBus also
 * delivers it to that class's subscribers.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Association;

import java.util.List;

/**
 * Posted by ProfileFragment. EventBridge starts AssociationDeleteTask for it.
 */
public class DeleteAssociationEvent extends ProfileChangeEvent {
    private final List<Association> associations;

    public DeleteAssociationEvent(List<Association> associations) {
        this.associations = associations;
    }

    /**
     * Returns the constructor's list reference itself, not a copy.
     */
    public List<Association> getAssociations() {
        return associations;
    }
}
