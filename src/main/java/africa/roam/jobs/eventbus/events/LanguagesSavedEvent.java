package africa.roam.jobs.eventbus.events;

/**
 * Posted by UpdateLanguagesJob. It is ProfileLoadFinishedEvent under the name its poster uses:
 * EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * ProfileListFragment.
 */
public class LanguagesSavedEvent extends ProfileLoadFinishedEvent {
}
