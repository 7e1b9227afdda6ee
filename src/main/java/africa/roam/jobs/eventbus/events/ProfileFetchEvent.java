package africa.roam.jobs.eventbus.events;

/**
 * EventBridge starts ProfileFetchTask for it.
 */
public class ProfileFetchEvent {
}
