package africa.roam.jobs.eventbus.events;

/**
 * Received by ProfileListFragment5. CertificationsSavedEvent extends this class, so EventBus hands
 * a posted CertificationsSavedEvent to the same subscribers.
 */
public class ProfileUpdatedEvent3 {
}
