/*
 * Gson model of the delete-account reply; the JSON "ok" flag fills deleted.
 */
package africa.roam.jobs.model.api.user;

import com.google.gson.annotations.SerializedName;

public class DeleteAccountResponse {
    @SerializedName("ok")
    public boolean deleted;
}
