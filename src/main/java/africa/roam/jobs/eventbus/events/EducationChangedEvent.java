package africa.roam.jobs.eventbus.events;

/**
 * Posted by EducationSaveTask and EducationDeleteTask. Received by ProfileListFragment6.
 */
public class EducationChangedEvent {
}
