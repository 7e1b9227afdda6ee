package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.profile.Skill;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an add, update or delete of the profile's skills: the entries concerned, each with its id
 * (update and delete) and fields.
 */
public class SkillsRequest {

    @SerializedName("skills")
    public List<Skill> skills;

    public SkillsRequest(List<Skill> skills) {
        this.skills = skills;
    }
}
