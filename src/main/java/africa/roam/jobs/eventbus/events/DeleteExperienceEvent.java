package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Experience;

import java.util.List;

/**
 * Posted by ProfileFragment. It is ExperiencesSaveEvent under the name its poster uses: EventBus
 * also delivers an event to the subscribers of its superclasses, so it reaches EventBridge.
 */
public class DeleteExperienceEvent extends ExperiencesSaveEvent {
    public DeleteExperienceEvent(List<Experience> experiences) {
        super(experiences);
    }
}
