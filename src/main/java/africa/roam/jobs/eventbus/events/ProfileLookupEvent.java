/*
 * Carries the id of the user to look up; the string is fixed at construction.
 */
package africa.roam.jobs.eventbus.events;

/**
 * EventBridge starts UserLookupTask for it.
 */
public class ProfileLookupEvent {
    private final String userId;

    public ProfileLookupEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
