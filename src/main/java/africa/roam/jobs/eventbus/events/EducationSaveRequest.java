/*
 * Carries an education list and an add flag to the save step; both are final and set together in
 * the one constructor.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Education;

import java.util.List;

/**
 * Posted by EducationEditFragment. EventBridge starts EducationSaveTask for it.
 */
public class EducationSaveRequest {
    private final List<Education> educations;
    private final boolean add;

    public EducationSaveRequest(List<Education> educations, boolean add) {
        this.educations = educations;
        this.add = add;
    }

    public List<Education> getEducation() {
        return educations;
    }

    /**
     * Despite the name, it returns the boolean add flag given as the second constructor argument,
     * not an index.
     */
    public boolean getPosition() {
        return add;
    }
}
