/*
 * Request body that sends one email address under the key "password_reset_email".
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

public class PasswordResetEmailRequest {

    @SerializedName("password_reset_email")
    public String email;

    public PasswordResetEmailRequest(String email) {
        this.email = email;
    }
}
