/*
 * Carries one access token string, set once in the constructor and returned unchanged by its
 * getter.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by LinkedInTokenJob. Received by LinkedinLoginActivity.
 */
public class LoginSuccessEvent {
    private final String accessToken;

    public LoginSuccessEvent(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
