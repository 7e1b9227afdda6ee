package africa.roam.jobs.eventbus.events;

/**
 * Posted by SkillsSyncTask.
 */
public class SkillsSyncFailedEvent {
}
