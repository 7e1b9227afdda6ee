package africa.roam.jobs.eventbus.events;

/**
 * Posted by JobApplyTask. Received by ApplyActivity.
 */
public class SalaryApplyErrorEvent {
    private final String message;

    public SalaryApplyErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
