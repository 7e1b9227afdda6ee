package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileLoadTask. Received by ApplyActivity. ProfileFetchFailedEvent extends this class,
 * so EventBus hands a posted ProfileFetchFailedEvent to the same subscribers.
 */
public class ProfileFetchErrorEvent {
}
