/*
 * A single static setter that writes an AppPreferences into a MaintenanceActivity's
 * package-visible settings field.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;

public final class MaintenanceActivityInjector {
    public static void injectSession(MaintenanceActivity target, AppPreferences session) {
        target.settings = session;
    }
}
