package africa.roam.jobs.model.api.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a password change: the current password, the new one and its confirmation.
 */
public class PasswordRequest {

    @SerializedName("current_password")
    public String currentPassword;

    @SerializedName("password")
    public String password;

    @SerializedName("password_confirmation")
    public String passwordConfirmation;

    public PasswordRequest(String currentPassword, String password, String passwordConfirmation) {
        this.currentPassword = currentPassword;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }
}
