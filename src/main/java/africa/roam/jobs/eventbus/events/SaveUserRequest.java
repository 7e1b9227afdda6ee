package africa.roam.jobs.eventbus.events;

/**
 * Posted by UserAccountSettingsActivity. EventBridge starts SaveUserTask for it.
 */
public class SaveUserRequest {
}
