package africa.roam.jobs.eventbus.events;

/**
 * Common type of the delete and cancel events that ProfileFragment.showDeleteConfirm posts.
 */
public class ProfileChangeEvent {
}
