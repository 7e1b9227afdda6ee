package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Skill;

import java.util.List;

/**
 * EventBridge starts SkillsSyncTask for it. AddSkillEvent extends this class, so EventBus hands a
 * posted AddSkillEvent to the same subscribers.
 */
public class SkillsSyncEvent {
    private final List<Skill> skills;

    public SkillsSyncEvent(List<Skill> skills) {
        this.skills = skills;
    }

    public List<Skill> getSkills() {
        return skills;
    }
}
