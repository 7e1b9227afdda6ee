package africa.roam.jobs.eventbus.events;

/**
 * Received by UserAccountSettingsActivity. PasswordUpdateErrorEvent extends this class, so EventBus
 * hands a posted PasswordUpdateErrorEvent to the same subscribers.
 */
public class PasswordChangeErrorEvent {
    private final String message;

    public PasswordChangeErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
