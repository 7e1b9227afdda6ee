package africa.roam.jobs.eventbus.events;

/**
 * Posted by ListingSearchTask. Received by ApplyActivity.
 */
public class AssessmentEmailEvent {
    private final String label;

    public AssessmentEmailEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
