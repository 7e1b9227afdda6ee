package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Skill;

import java.util.List;

/**
 * EventBridge starts SkillsUploadTask for it. RemoveSkillEvent extends this class, so EventBus
 * hands a posted RemoveSkillEvent to the same subscribers.
 */
public class SkillsUploadEvent {
    private final List<Skill> skills;

    public SkillsUploadEvent(List<Skill> skills) {
        this.skills = skills;
    }

    public List<Skill> getSkills() {
        return skills;
    }
}
