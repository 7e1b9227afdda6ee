package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileFragment and ExperienceDeleteTask. Received by ProfileListFragment3.
 */
public class ProfileReloadEvent extends ProfileChangeEvent {
}
