package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Skill;

import java.util.List;

/**
 * Posted by ProfileFragment. It is SkillsSyncEvent under the name its poster uses: EventBus also
 * delivers an event to the subscribers of its superclasses, so it reaches EventBridge.
 */
public class AddSkillEvent extends SkillsSyncEvent {
    public AddSkillEvent(List<Skill> skills) {
        super(skills);
    }
}
