package africa.roam.jobs.eventbus.events;

/**
 * Posted by UserAccountSettingsActivity. EventBridge starts PasswordUpdateTask for it.
 */
public class PasswordChangeRequest {
    private final String password;

    public PasswordChangeRequest(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
