/*
 * Carries one message string to the password-reset screen; it is set once and never changed.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by ForgotPasswordTask. Received by ForgotPasswordActivity.
 */
public class ForgotPasswordErrorEvent {
    private final String message;

    public ForgotPasswordErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
