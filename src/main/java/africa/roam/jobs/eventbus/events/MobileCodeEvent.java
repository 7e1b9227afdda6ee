/*
 * Same single-message shape as MobileCodeErrorEvent; EventBus routes by class, so neither reaches
 * the other's handlers.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by MobileCodeSubmitTask. Received by UserAccountSettingsActivity.
 */
public class MobileCodeEvent {
    private final String message;

    public MobileCodeEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
