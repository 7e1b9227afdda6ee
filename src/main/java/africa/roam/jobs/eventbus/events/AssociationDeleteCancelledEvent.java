package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileFragment.
 */
public class AssociationDeleteCancelledEvent extends ProfileChangeEvent {
}
