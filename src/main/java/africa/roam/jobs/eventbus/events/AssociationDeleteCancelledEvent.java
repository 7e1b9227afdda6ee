package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileFragment. It is AssociationChanged under the name its poster uses, so
 * ProfileListFragment4 reloads the row the delete left loading.
 */
public class AssociationDeleteCancelledEvent extends AssociationChanged {
}
