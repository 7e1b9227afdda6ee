/*
 * Carries a ResetPasswordRequest from the reset screen to the task that submits it.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.ResetPasswordRequest;

/**
 * Posted by ResetPasswordActivity. EventBridge starts PasswordResetTask for it.
 */
public class ResetPasswordEvent {
    /**
     * Set once in the constructor; getRequest hands back this same object.
     */
    private final ResetPasswordRequest request;

    public ResetPasswordEvent(ResetPasswordRequest request) {
        this.request = request;
    }

    public ResetPasswordRequest getRequest() {
        return request;
    }
}
