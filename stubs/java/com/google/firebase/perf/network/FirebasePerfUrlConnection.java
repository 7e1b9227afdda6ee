// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (firebase-perf is not served).
package com.google.firebase.perf.network;

import java.io.IOException;

/**
 * Without a Performance Monitoring backend nothing is traced: instrument hands back the connection
 * it is given, so the request runs exactly as it would uninstrumented.
 */
public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
