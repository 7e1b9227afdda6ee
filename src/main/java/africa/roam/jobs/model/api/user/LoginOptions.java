/*
 * Gson model of which social sign-in providers are switched on: each of the three JSON keys holds
 * an Option whose only content is an enabled flag.
 */
package africa.roam.jobs.model.api.user;

import com.google.gson.annotations.SerializedName;

public class LoginOptions {

    @SerializedName("facebook")
    public Option facebook;

    @SerializedName("linkedin")
    public Option linkedin;

    @SerializedName("google")
    public Option google;

    public static class Option {

        @SerializedName("enabled")
        public boolean enabled;
    }
}
