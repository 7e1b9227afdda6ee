/*
 * A single static setter that stores a Tracker directly in an OverviewActivity's tracker field.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.Tracker;

public final class OverviewActivityInjector {
    public static void injectLogger(OverviewActivity target, Tracker logger) {
        target.tracker = logger;
    }
}
