package africa.roam.jobs.eventbus.events;

/**
 * Posted by JobApplyTask. Received by ApplyActivity.
 */
public class EnquirySentEvent {
    private final String label;

    public EnquirySentEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
