package africa.roam.jobs.eventbus.events;

/**
 * Posted by LoginActivity. EventBridge starts LoginOptionsTask for it.
 */
public class LoadLoginOptionsEvent {
    private final String domain;

    public LoadLoginOptionsEvent(String domain) {
        this.domain = domain;
    }

    public String getEmail() {
        return domain;
    }
}
