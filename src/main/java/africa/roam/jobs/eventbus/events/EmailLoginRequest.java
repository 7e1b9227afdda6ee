/*
 * Bundles the email, password and domain strings of one login attempt as final fields that the one
 * constructor sets together.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by LoginActivity. EventBridge starts LoginTask for it.
 */
public class EmailLoginRequest {
    private final String email;
    private final String password;
    private final String domain;

    public EmailLoginRequest(String email, String password, String domain) {
        this.email = email;
        this.password = password;
        this.domain = domain;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns the domain given as the third constructor argument; the class has no separate
     * country field.
     */
    public String getCountry() {
        return domain;
    }
}
