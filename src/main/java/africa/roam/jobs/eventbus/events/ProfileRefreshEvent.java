package africa.roam.jobs.eventbus.events;

/**
 * Posted by ExperienceDeleteTask and ExperienceUpdateTask. Received by ProfileListFragment3.
 */
public class ProfileRefreshEvent {
}
