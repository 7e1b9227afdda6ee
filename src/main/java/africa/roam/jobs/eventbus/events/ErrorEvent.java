package africa.roam.jobs.eventbus.events;

/**
 * Posted by GoogleTokenJob. Received by LoginActivity and GoogleSignInHelper.
 */
public class ErrorEvent {
    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
