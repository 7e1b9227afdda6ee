package africa.roam.jobs.eventbus.events;

/**
 * Received by AssociationAddEditFragment. AssociationsUploadSuccessEvent extends this class, so
 * EventBus hands a posted AssociationsUploadSuccessEvent to the same subscribers.
 */
public class AssociationSaved {
}
