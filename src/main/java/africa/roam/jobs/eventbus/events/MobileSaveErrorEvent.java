/*
 * Carries one final message string; it extends none of the other mobile message events.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by MobileNumberUpdateTask. Received by UserAccountSettingsActivity.
 */
public class MobileSaveErrorEvent {
    private final String message;

    public MobileSaveErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
