/*
 * Runs a one-shot credential lookup once the shared Google API client connects. It builds a
 * credential request whose account types are the current domain's localized text and Google,
 * stores it on the manager, sends it, and hands the reply to CredentialsResultCallback. It then
 * removes itself from the client, so a later connect does not repeat the lookup. If the connection
 * is suspended, it posts a ProfileUpdatedEvent instead.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.eventbus.events.ProfileUpdatedEvent;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.api.GoogleApiClient;

import org.greenrobot.eventbus.EventBus;

class CredentialsConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final ProfileApiManagerImpl manager;
    final FragmentActivity activity;

    CredentialsConnectionCallbacks(ProfileApiManagerImpl manager, FragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // The request is kept in the manager's credentialsRequest field, which logout's connection
        // callback also overwrites.
        manager.credentialsRequest = new CredentialRequest.Builder()
                .setAccountTypes(manager.userSession.getLocalizedText(manager.userSession.getCurrentDomain()), IdentityProviders.GOOGLE)
                .setPasswordLoginSupported(true)
                .build();

        Auth.CredentialsApi.request(manager.apiClient, manager.credentialsRequest)
                .setResultCallback(new CredentialsResultCallback(this));
        manager.apiClient.unregisterConnectionCallbacks(this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        EventBus.getDefault().post(new ProfileUpdatedEvent());
    }
}
