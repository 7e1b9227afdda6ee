/*
 * Holds the education list for a delete; as a ProfileChangeEvent subclass, EventBus also delivers
 * it to that class's subscribers.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Education;

import java.util.List;

/**
 * Posted by ProfileFragment. EventBridge starts EducationDeleteTask for it.
 */
public class DeleteEducationEvent extends ProfileChangeEvent {
    private final List<Education> educations;

    public DeleteEducationEvent(List<Education> educations) {
        this.educations = educations;
    }

    /**
     * The name is singular, but it returns the whole list given at construction.
     */
    public List<Education> getEducation() {
        return educations;
    }
}
