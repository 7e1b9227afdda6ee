/*
 * Holds a social-login token together with the provider it came from; the no-arg constructor
 * leaves both null to be filled later.
 */
package africa.roam.jobs.model.api.user;

import java.io.Serializable;

public class UserSocial implements Serializable {
    public String token;
    public String provider;

    public UserSocial() {
    }

    public UserSocial(String token, String provider) {
        this.token = token;
        this.provider = provider;
    }


}
