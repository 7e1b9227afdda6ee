/*
 * Carries one final message string; it has the same shape as MobileCodeEvent but is a separate
 * type.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by MobileCodeSubmitTask. Received by UserAccountSettingsActivity.
 */
public class MobileCodeErrorEvent {
    private final String message;

    public MobileCodeErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
