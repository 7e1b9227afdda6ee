package africa.roam.jobs.eventbus.events;

/**
 * Posted by LoginActivity. EventBridge starts LinkedInProfileJob for it.
 */
public class LinkedinTokenEvent {
    private final String token;

    public LinkedinTokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
