/*
 * Carries a LinkedIn profile's email, first name and last name; unlike most events here, its
 * fields are not final.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by LinkedInProfileJob. Received by LoginActivity and LinkedinLoginActivity.
 */
public class LinkedinProfileEvent {
    private String email;
    private String firstName;
    private String lastName;

    /**
     * This form leaves email, first name and last name null, so each getter can return null.
     */
    public LinkedinProfileEvent() {
    }

    public LinkedinProfileEvent(String email, String firstName, String lastName) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
