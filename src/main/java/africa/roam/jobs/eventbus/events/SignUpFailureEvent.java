package africa.roam.jobs.eventbus.events;

/**
 * Posted by SignUpJob. Received by SignUpSecondActivity.
 */
public class SignUpFailureEvent {
    private final String message;

    public SignUpFailureEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
