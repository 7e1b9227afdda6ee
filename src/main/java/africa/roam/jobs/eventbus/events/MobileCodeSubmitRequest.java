package africa.roam.jobs.eventbus.events;

/**
 * Posted by UserAccountSettingsActivity. EventBridge starts MobileCodeSubmitTask for it.
 */
public class MobileCodeSubmitRequest {
    private final String code;

    public MobileCodeSubmitRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
