package africa.roam.jobs.model.profile;

import africa.roam.jobs.model.BaseApiObject;

/**
 * A skill of the profile, e.g. {"id": 4, "title": "Welding"}. A new skill typed by the user has id
 * -1; a skill to remove needs only its id. Shows as its title.
 */
public class Skill extends BaseApiObject {

    public Skill() {
    }

    public Skill(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
