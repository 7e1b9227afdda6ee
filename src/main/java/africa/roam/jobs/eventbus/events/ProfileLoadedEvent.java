package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileFragment. Received by ProfileListFragment5. CertificationsSaveFailedEvent
 * extends this class, so EventBus hands a posted CertificationsSaveFailedEvent to the same
 * subscribers.
 */
public class ProfileLoadedEvent extends ProfileChangeEvent {
}
