package africa.roam.jobs.model.api.enquiries;

import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a job application: data carries the id of the application the server created.
 */
public class EnquiryResponse extends OneAfricaMediaApiResponse<EnquiryResponse.EnquiryResponseData> {

    public static class EnquiryResponseData implements Serializable {

        @SerializedName("id")
        public int id;
    }
}
