package africa.roam.jobs.model.api;

import africa.roam.jobs.items.ListingTypeData;
import africa.roam.jobs.model.Meta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The API's envelope: {"data": T, "meta": {...}, "error": {"message": "..."}}. The typed responses
 * bind T; listings, alerts and assessment jobs extend it too, which gives them the row type id the
 * list adapters read.
 */
public class OneAfricaMediaApiResponse<T> extends ListingTypeData implements Serializable {

    @SerializedName("data")
    public T data;

    @SerializedName("meta")
    public Meta meta;

    @SerializedName("error")
    public Error error;

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Error implements Serializable {

        @SerializedName("message")
        public String message;

        public String getMessage() {
            return message;
        }
    }
}
