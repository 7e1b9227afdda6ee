package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.profile.Association;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an add, update or delete of the profile's associations: the entries concerned, each with its id
 * (update and delete) and fields.
 */
public class AssociationsRequest {

    @SerializedName("associations")
    public List<Association> associations;

    public AssociationsRequest(List<Association> associations) {
        this.associations = associations;
    }
}
