/*
 * Holds a code, client id and client secret as final strings set together by the one constructor,
 * so a subscriber sees all three as posted.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by LoginActivity and GoogleSignInHelper. EventBridge starts GoogleTokenJob for it.
 */
public class GoogleLoginRequest {
    private final String code;
    private final String clientId;
    private final String clientSecret;

    /**
     * Arguments go in the order code, client id, client secret; all three are Strings, so swapping
     * two still compiles.
     */
    public GoogleLoginRequest(String code, String clientId, String clientSecret) {
        this.code = code;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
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
}
