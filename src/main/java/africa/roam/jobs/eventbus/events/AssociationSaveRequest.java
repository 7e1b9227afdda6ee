package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Association;

import java.util.List;

/**
 * Posted by AssociationAddEditFragment. It is AssociationsUploadEvent under the name its poster
 * uses: EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * EventBridge.
 */
public class AssociationSaveRequest extends AssociationsUploadEvent {
    public AssociationSaveRequest(List<Association> associations, boolean add) {
        super(associations, add);
    }
}
