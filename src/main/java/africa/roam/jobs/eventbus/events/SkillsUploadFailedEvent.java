package africa.roam.jobs.eventbus.events;

/**
 * Posted by SkillsUploadTask.
 */
public class SkillsUploadFailedEvent {
}
