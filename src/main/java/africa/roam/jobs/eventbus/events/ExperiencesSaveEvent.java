package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Experience;

import java.util.List;

/**
 * EventBridge starts ExperienceDeleteTask for it. DeleteExperienceEvent extends this class, so
 * EventBus hands a posted DeleteExperienceEvent to the same subscribers.
 */
public class ExperiencesSaveEvent extends ProfileChangeEvent {
    private final List<Experience> experiences;

    public ExperiencesSaveEvent(List<Experience> experiences) {
        this.experiences = experiences;
    }

    public List<Experience> getExperiences() {
        return experiences;
    }
}
