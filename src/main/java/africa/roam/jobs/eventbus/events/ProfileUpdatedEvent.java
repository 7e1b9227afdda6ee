package africa.roam.jobs.eventbus.events;

/**
 * Posted by CredentialsConnectionCallbacks and ProfileApiManagerImpl.
 */
public class ProfileUpdatedEvent {
}
