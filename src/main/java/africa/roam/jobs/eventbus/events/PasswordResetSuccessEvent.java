package africa.roam.jobs.eventbus.events;

/**
 * Posted by PasswordResetTask. Received by ResetPasswordActivity.
 */
public class PasswordResetSuccessEvent {
}
