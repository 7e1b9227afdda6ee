package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileFetchTask. It is ProfileFetchErrorEvent under the name its poster uses: EventBus
 * also delivers an event to the subscribers of its superclasses, so it reaches ApplyActivity.
 */
public class ProfileFetchFailedEvent extends ProfileFetchErrorEvent {
}
