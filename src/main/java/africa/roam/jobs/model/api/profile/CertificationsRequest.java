package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.profile.Certification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an add, update or delete of the profile's certifications: the entries concerned, each with its id
 * (update and delete) and fields.
 */
public class CertificationsRequest {

    @SerializedName("certifications")
    public List<Certification> certifications;

    public CertificationsRequest(List<Certification> certifications) {
        this.certifications = certifications;
    }
}
