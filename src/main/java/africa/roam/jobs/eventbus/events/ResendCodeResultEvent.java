package africa.roam.jobs.eventbus.events;

/**
 * Received by UserAccountSettingsActivity. MobileConfirmationSentEvent extends this class, so
 * EventBus hands a posted MobileConfirmationSentEvent to the same subscribers.
 */
public class ResendCodeResultEvent {
    private final String message;

    public ResendCodeResultEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
