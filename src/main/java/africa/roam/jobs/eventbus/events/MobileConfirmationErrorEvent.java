package africa.roam.jobs.eventbus.events;

/**
 * Posted by AccountUpdateJob. It is ResendCodeErrorEvent under the name its poster uses: EventBus
 * also delivers an event to the subscribers of its superclasses, so it reaches
 * UserAccountSettingsActivity.
 */
public class MobileConfirmationErrorEvent extends ResendCodeErrorEvent {
    public MobileConfirmationErrorEvent(String message) {
        super(message);
    }
}
