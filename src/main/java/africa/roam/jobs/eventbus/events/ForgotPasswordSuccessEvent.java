package africa.roam.jobs.eventbus.events;

/**
 * Posted by ForgotPasswordTask. Received by ForgotPasswordActivity.
 */
public class ForgotPasswordSuccessEvent {
}
