package africa.roam.jobs.eventbus.events;

/**
 * Received by AssociationAddEditFragment. AssociationsUploadFailedEvent extends this class, so
 * EventBus hands a posted AssociationsUploadFailedEvent to the same subscribers.
 */
public class AssociationSaveFailed {
}
