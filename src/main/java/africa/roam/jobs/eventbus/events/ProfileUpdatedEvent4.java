package africa.roam.jobs.eventbus.events;

/**
 * Received by ProfileFragment2. SkillsSyncSuccessEvent and SkillsUploadSuccessEvent extend this
 * class, so EventBus hands them to the same subscribers.
 */
public class ProfileUpdatedEvent4 {
}
