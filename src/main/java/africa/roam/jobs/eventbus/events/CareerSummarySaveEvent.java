/*
 * Carries one career summary string from its poster to the save task, set once in a final field.
 */
package africa.roam.jobs.eventbus.events;

/**
 * EventBridge starts CareerSummarySaveTask for it.
 */
public class CareerSummarySaveEvent {
    private final String summary;

    public CareerSummarySaveEvent(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
}
