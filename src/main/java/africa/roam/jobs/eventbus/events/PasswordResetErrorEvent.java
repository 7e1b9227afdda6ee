/*
 * Wraps the text of a failed password reset in an immutable event; nothing here checks it for
 * null.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by PasswordResetTask. Received by ResetPasswordActivity.
 */
public class PasswordResetErrorEvent {
    private final String message;

    public PasswordResetErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
