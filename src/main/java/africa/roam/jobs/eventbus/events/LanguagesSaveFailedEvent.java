package africa.roam.jobs.eventbus.events;

/**
 * Posted by UpdateLanguagesJob. It is ProfileChangedEvent under the name its poster uses: EventBus
 * also delivers an event to the subscribers of its superclasses, so it reaches ProfileListFragment.
 */
public class LanguagesSaveFailedEvent extends ProfileChangedEvent {
}
