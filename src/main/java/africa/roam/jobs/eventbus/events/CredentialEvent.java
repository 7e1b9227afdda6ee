/*
 * Carries one Google Play services Credential from poster to subscriber; the reference is final,
 * set in the constructor and returned unchanged.
 */
package africa.roam.jobs.eventbus.events;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * Posted by CredentialsResultCallback. Received by LoginActivity.
 */
public class CredentialEvent {
    private final Credential credential;

    public CredentialEvent(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
