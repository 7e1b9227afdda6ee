package africa.roam.jobs.eventbus.events;

/**
 * Posted by AssociationDeleteTask. Received by ProfileListFragment4.
 */
public class AssociationChanged {
}
