/*
 * Request body for completing a password reset; it carries a token, the email, the new password
 * and its confirmation under the shown JSON keys.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @SerializedName("token")
    public String token;

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;

    @SerializedName("password_confirmation")
    public String passwordConfirmation;

    /**
     * Stores the values as given and does not compare the password with its confirmation.
     */
    public ResetPasswordRequest(String token, String email, String password, String passwordConfirmation) {
        this.token = token;
        this.email = email;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }

}
