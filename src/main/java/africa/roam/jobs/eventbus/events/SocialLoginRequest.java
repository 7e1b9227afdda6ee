/*
 * Carries a provider name, a provider token and a domain string from the login screen to the
 * social login job; all three are fixed at construction.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by LoginActivity. EventBridge starts SocialLoginJob for it.
 */
public class SocialLoginRequest {
    private final String provider;
    private final String token;
    private final String domain;

    public SocialLoginRequest(String provider, String token, String domain) {
        this.provider = provider;
        this.token = token;
        this.domain = domain;
    }

    public String getProvider() {
        return provider;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the domain string, the constructor's third argument.
     */
    public String getEmail() {
        return domain;
    }
}
