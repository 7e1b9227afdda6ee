/*
 * Receives the outcome of the credential request and disconnects the manager's shared client
 * before acting on it, so the next credential call must connect again. A successful result is
 * posted on the default EventBus as a CredentialEvent carrying the credential. Any other status
 * goes to showResolution, which either starts the resolution flow or posts a ProfileUpdatedEvent.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.eventbus.events.CredentialEvent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class CredentialsResultCallback implements ResultCallback<CredentialRequestResult> {

    final CredentialsConnectionCallbacks connectionCallbacks;

    CredentialsResultCallback(CredentialsConnectionCallbacks connectionCallbacks) {
        this.connectionCallbacks = connectionCallbacks;
    }

    @Override
    public void onResult(@NonNull CredentialRequestResult credentialRequestResult) {
        connectionCallbacks.manager.apiClient.disconnect();
        if (credentialRequestResult.getStatus().isSuccess()) {

            EventBus.getDefault().post(new CredentialEvent(credentialRequestResult.getCredential()));
        } else {
            connectionCallbacks.manager.showResolution(connectionCallbacks.activity, credentialRequestResult.getStatus());
        }
    }
}
