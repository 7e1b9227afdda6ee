package africa.roam.jobs.eventbus.events;

/**
 * Posted by UserProfileLoadTask. Received by ApplyActivity and ProfileFragment2.
 */
public class ProfileDeletedEvent {
}
