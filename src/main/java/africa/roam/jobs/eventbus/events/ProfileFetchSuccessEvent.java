package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileFetchTask.
 */
public class ProfileFetchSuccessEvent {
}
