/*
 * Metadata block of an API response, with public fields that Gson fills: a success flag, a
 * message, an optional social user and pagination.
 */
package africa.roam.jobs.model;

import africa.roam.jobs.model.api.user.UserSocial;

import com.google.gson.annotations.SerializedName;

public class Meta {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("social")
    public UserSocial socialUser;

    @SerializedName("pagination")
    public Pagination pagination;

}
