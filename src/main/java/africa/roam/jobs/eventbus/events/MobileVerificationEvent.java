/*
 * Carries one message string from the mobile-number update to the account settings screen, fixed
 * at construction.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by MobileNumberUpdateTask. Received by UserAccountSettingsActivity.
 */
public class MobileVerificationEvent {
    private final String message;

    public MobileVerificationEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
