/*
 * Holds the four strings of a LinkedIn login request: code, client id, client secret and redirect
 * URI, all final and set together.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by LinkedinLoginActivity. EventBridge starts LinkedInTokenJob for it.
 */
public class LoginRequestEvent {
    private final String code;
    private final String clientId;
    private final String clientSecret;
    private final String redirectUri;

    /**
     * The order is code, client id, client secret, redirect URI; all four are Strings, so a
     * swapped pair still compiles.
     */
    public LoginRequestEvent(String code, String clientId, String clientSecret, String redirectUri) {
        this.code = code;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUri = redirectUri;
    }

    public String getCode() {
        return code;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
