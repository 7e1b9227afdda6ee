package africa.roam.jobs.eventbus.events;

/**
 * Posted by FindActivity. It is LoginResetEvent under the name its poster uses: EventBus also
 * delivers an event to the subscribers of its superclasses, so it reaches EventBridge.
 */
public class PendingSyncEvent extends LoginResetEvent {
}
