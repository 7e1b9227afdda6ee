package africa.roam.jobs.eventbus.events;

/**
 * Posted by UpdateCertificationsSimpleJob. It is ProfileUpdatedEvent3 under the name its poster
 * uses: EventBus also delivers an event to the subscribers of its superclasses, so it reaches
 * ProfileListFragment5.
 */
public class CertificationsSavedEvent extends ProfileUpdatedEvent3 {
}
