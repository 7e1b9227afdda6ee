package africa.roam.jobs.model.api.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a mobile number change: the number and its country's ISO code, under the same keys as the
 * user's own fields. The server answers by sending a confirmation code.
 */
public class UpdateMobileRequest {

    @SerializedName("mobile_number")
    public String mobileNumber;

    @SerializedName("mobile_number_country")
    public String mobileNumberCountry;

    public UpdateMobileRequest(String mobileNumber, String mobileNumberCountry) {
        this.mobileNumber = mobileNumber;
        this.mobileNumberCountry = mobileNumberCountry;
    }
}
