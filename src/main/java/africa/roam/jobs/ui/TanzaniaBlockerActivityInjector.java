/*
 * A single static setter that stores an AppPreferences directly in a TanzaniaBlockerActivity's
 * userSession field.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;

public final class TanzaniaBlockerActivityInjector {
    public static void injectSession(TanzaniaBlockerActivity target, AppPreferences session) {
        target.userSession = session;
    }
}
