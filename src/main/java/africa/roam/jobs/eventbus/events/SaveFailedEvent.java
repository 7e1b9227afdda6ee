package africa.roam.jobs.eventbus.events;

/**
 * Posted by ExperienceUpdateTask. Received by ExperienceEditFragment.
 */
public class SaveFailedEvent {
}
