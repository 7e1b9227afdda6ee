package africa.roam.jobs.eventbus.events;

/**
 * Posted by SkillsSyncTask. It is ProfileUpdatedEvent4 under the name its poster uses: EventBus
 * also delivers an event to the subscribers of its superclasses, so it reaches ProfileFragment2.
 */
public class SkillsSyncSuccessEvent extends ProfileUpdatedEvent4 {
}
