package africa.roam.jobs.model.api.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a mobile number confirmation: the code the user received.
 */
public class VerifyMobileRequest {

    @SerializedName("code")
    public String code;

    public VerifyMobileRequest(String code) {
        this.code = code;
    }
}
