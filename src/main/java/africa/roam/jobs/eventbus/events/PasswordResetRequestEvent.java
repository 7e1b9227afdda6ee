/*
 * Holds the PasswordResetEmailRequest for a forgot-password request, so the bus can carry it to
 * the task that sends it.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.PasswordResetEmailRequest;

/**
 * Posted by ForgotPasswordActivity. EventBridge starts ForgotPasswordTask for it.
 */
public class PasswordResetRequestEvent {
    /**
     * Final and set once, so the handler gets the same object the poster built.
     */
    private final PasswordResetEmailRequest request;

    public PasswordResetRequestEvent(PasswordResetEmailRequest request) {
        this.request = request;
    }

    public PasswordResetEmailRequest getRequest() {
        return request;
    }
}
