package africa.roam.jobs.model.api.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to an account change (mobile, code, password): the server's message, shown to the user on
 * success and on failure alike.
 */
public class AccountUpdateAPIResponse implements Serializable {

    @SerializedName("message")
    public String message;
}
