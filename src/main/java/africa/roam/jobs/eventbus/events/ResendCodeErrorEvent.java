package africa.roam.jobs.eventbus.events;

/**
 * Received by UserAccountSettingsActivity. MobileConfirmationErrorEvent extends this class, so
 * EventBus hands a posted MobileConfirmationErrorEvent to the same subscribers.
 */
public class ResendCodeErrorEvent {
    private final String message;

    public ResendCodeErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
