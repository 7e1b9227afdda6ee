package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileFragment. It is ProfileChangedEvent under the name its poster uses, so
 * ProfileListFragment reloads the row the delete left loading.
 */
public class LanguageDeleteCancelledEvent extends ProfileChangedEvent {
}
