package africa.roam.jobs.eventbus.events;

/**
 * Received by UserAccountSettingsActivity. PasswordUpdatedEvent extends this class, so EventBus
 * hands a posted PasswordUpdatedEvent to the same subscribers.
 */
public class PasswordChangeResultEvent {
    private final String message;

    public PasswordChangeResultEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
