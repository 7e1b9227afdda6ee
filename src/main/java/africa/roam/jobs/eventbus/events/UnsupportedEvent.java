package africa.roam.jobs.eventbus.events;

/**
 * EventBridge handles it by reading getValue() and then throwing.
 */
public class UnsupportedEvent {
    private final Object value;

    public UnsupportedEvent(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
