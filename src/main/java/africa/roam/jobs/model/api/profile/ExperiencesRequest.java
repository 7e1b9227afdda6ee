package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.profile.Experience;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an add, update or delete of the profile's experiences: the entries concerned, each with its id
 * (update and delete) and fields.
 */
public class ExperiencesRequest {

    @SerializedName("experiences")
    public List<Experience> experiences;

    public ExperiencesRequest(List<Experience> experiences) {
        this.experiences = experiences;
    }
}
