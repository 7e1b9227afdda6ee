package africa.roam.jobs.eventbus.events;

/**
 * Posted by PasswordUpdateTask. It is PasswordChangeErrorEvent under the name its poster uses:
 * EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * UserAccountSettingsActivity.
 */
public class PasswordUpdateErrorEvent extends PasswordChangeErrorEvent {
    public PasswordUpdateErrorEvent(String message) {
        super(message);
    }
}
