package africa.roam.jobs.eventbus.events;

/**
 * Posted by AccountUpdateJob. It is ResendCodeResultEvent under the name its poster uses: EventBus
 * also delivers an event to the subscribers of its superclasses, so it reaches
 * UserAccountSettingsActivity.
 */
public class MobileConfirmationSentEvent extends ResendCodeResultEvent {
    public MobileConfirmationSentEvent(String message) {
        super(message);
    }
}
