package africa.roam.jobs.eventbus.events;

/**
 * Posted by TabsFragment3. It is SavedListingsEvent under the name its poster uses: EventBus also
 * delivers an event to the subscribers of its superclasses, so it reaches EventBridge.
 */
public class EnquiriesRequestEvent extends SavedListingsEvent {
}
