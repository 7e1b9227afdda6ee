/*
 * Carries an experience list and an add flag to the update step; both are final and set together
 * in the one constructor.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Experience;

import java.util.List;

/**
 * Posted by ExperienceEditFragment. EventBridge starts ExperienceUpdateTask for it.
 */
public class ExperienceUpdateEvent {
    private final List<Experience> experiences;
    private final boolean add;

    public ExperienceUpdateEvent(List<Experience> experiences, boolean add) {
        this.experiences = experiences;
        this.add = add;
    }

    public List<Experience> getExperience() {
        return experiences;
    }

    /**
     * Despite the name, it returns the boolean add flag given as the second constructor argument,
     * not an index.
     */
    public boolean getPosition() {
        return add;
    }
}
