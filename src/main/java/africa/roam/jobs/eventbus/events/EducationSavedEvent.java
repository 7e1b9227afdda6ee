package africa.roam.jobs.eventbus.events;

/**
 * Posted by EducationSaveTask. Received by EducationEditFragment.
 */
public class EducationSavedEvent {
}
