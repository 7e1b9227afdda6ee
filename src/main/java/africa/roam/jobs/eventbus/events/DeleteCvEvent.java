package africa.roam.jobs.eventbus.events;

/**
 * Posted by ApplyActivity and ProfileFragment. EventBridge starts UserProfileLoadTask for it.
 */
public class DeleteCvEvent {
    private final String cvId;

    public DeleteCvEvent(String cvId) {
        this.cvId = cvId;
    }

    public String getCvId() {
        return cvId;
    }
}
