// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging is not served).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push service. With no FCM connection nothing arrives by itself: a message is
 * delivered by calling onMessageReceived with a RemoteMessage, and a new registration token by
 * calling onNewToken, as the platform would. Both do nothing here; subclasses override them.
 */
public abstract class FirebaseMessagingService extends Service {

    /**
     * Called for each message that reaches the app.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Called when the registration token of this app instance changes.
     */
    public void onNewToken(String token) {
    }

    /**
     * Messages come through the calls above, never through a bound connection.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
