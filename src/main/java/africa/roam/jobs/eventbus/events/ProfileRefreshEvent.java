package africa.roam.jobs.eventbus.events;

/**
 * Posted by ExperiencesSaveTask and ExperienceUpdateTask. Received by ProfileListFragment3.
 */
public class ProfileRefreshEvent {
}
