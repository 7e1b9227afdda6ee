package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.profile.Education;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an add, update or delete of the profile's educations: the entries concerned, each with its id
 * (update and delete) and fields.
 */
public class EducationsRequest {

    @SerializedName("educations")
    public List<Education> educations;

    public EducationsRequest(List<Education> educations) {
        this.educations = educations;
    }
}
