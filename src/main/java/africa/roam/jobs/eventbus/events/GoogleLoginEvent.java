package africa.roam.jobs.eventbus.events;

/**
 * Posted by GoogleTokenJob. Received by LoginActivity and GoogleSignInHelper.
 */
public class GoogleLoginEvent {
    private final String token;

    public GoogleLoginEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
