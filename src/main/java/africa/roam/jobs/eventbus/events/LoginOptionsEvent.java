/*
 * Pairs a LoginOptions object with a domain string so the subscriber receives both in one
 * delivery; both references are final.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.api.user.LoginOptions;

/**
 * Posted by LoginOptionsTask. Received by LoginActivity.
 */
public class LoginOptionsEvent {
    private final LoginOptions loginOptions;
    private final String domain;

    public LoginOptionsEvent(LoginOptions loginOptions, String domain) {
        this.loginOptions = loginOptions;
        this.domain = domain;
    }

    public LoginOptions getLoginOptions() {
        return loginOptions;
    }

    /**
     * Returns the domain given as the second constructor argument.
     */
    public String getDomain() {
        return domain;
    }
}
