package africa.roam.jobs.eventbus.events;

/**
 * Posted by AssociationsUploadTask. It is AssociationSaveFailed under the name its poster uses:
 * EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * AssociationAddEditFragment.
 */
public class AssociationsUploadFailedEvent extends AssociationSaveFailed {
}
