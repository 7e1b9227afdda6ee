package africa.roam.jobs.eventbus.events;

/**
 * Posted by SaveUserTask and AccountDetailsTask. Received by UserAccountSettingsActivity.
 */
public class UserSaveFailedEvent {
}
