/*
 * Reports a failed login with its message and, when the poster knows it, the login type.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.support.LoginType;

/**
 * Posted by LoginTask and SocialLoginJob. Received by LoginActivity.
 */
public class SocialLoginErrorEvent {
    private final String message;
    /**
     * Not final: the one-argument constructor leaves it null, so receivers must handle a missing
     * type.
     */
    private LoginType loginType;

    public SocialLoginErrorEvent(String message) {
        this.message = message;
    }

    public SocialLoginErrorEvent(String message, LoginType loginType) {
        this.message = message;
        this.loginType = loginType;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the event was built with the message alone.
     */
    public LoginType getLoginType() {
        return loginType;
    }
}
