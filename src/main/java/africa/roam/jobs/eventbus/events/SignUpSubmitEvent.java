/*
 * Bundles the sign-up request with a domain string for the job that registers the user.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.SignUpRequest;

/**
 * Posted by SignUpSecondActivity. EventBridge starts SignUpJob for it.
 */
public class SignUpSubmitEvent {
    private final SignUpRequest user;
    private final String domain;

    public SignUpSubmitEvent(SignUpRequest user, String domain) {
        this.user = user;
        this.domain = domain;
    }

    public SignUpRequest getUser() {
        return user;
    }

    /**
     * Returns the domain string passed as the constructor's second argument.
     */
    public String getPassword() {
        return domain;
    }
}
