package africa.roam.jobs.eventbus.events;

/**
 * Posted by AssociationDeleteTask. Received by ProfileListFragment4. AssociationDeleteCancelledEvent
 * extends this class, so a cancelled delete reloads the list too.
 */
public class AssociationChanged extends ProfileChangeEvent {
}
