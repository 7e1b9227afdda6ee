/*
 * Gson wrapper for a user reply: the "data" object becomes a User and "meta" a Meta, and both are
 * read back through plain getters.
 */
package africa.roam.jobs.model.api.user;

import africa.roam.jobs.model.Meta;
import africa.roam.jobs.model.User;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAPIResult implements Serializable {

    @SerializedName("data")
    public User data;

    @SerializedName("meta")
    public Meta meta;

    public User getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
