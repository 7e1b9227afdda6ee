package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileFragment and EducationDeleteTask. Received by ProfileListFragment6.
 */
public class EducationDeleteCancelledEvent extends ProfileChangeEvent {
}
