package africa.roam.jobs.eventbus.events;

/**
 * Posted by ApplyActivity, ProfileFragment and UserProfileLoadTask. Received by ApplyActivity and
 * ProfileFragment2.
 */
public class CancelEvent {
}
