package africa.roam.jobs.eventbus.events;

/**
 * Posted by PasswordUpdateTask. It is PasswordChangeResultEvent under the name its poster uses:
 * EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * UserAccountSettingsActivity.
 */
public class PasswordUpdatedEvent extends PasswordChangeResultEvent {
    public PasswordUpdatedEvent(String message) {
        super(message);
    }
}
