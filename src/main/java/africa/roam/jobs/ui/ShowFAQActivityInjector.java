/*
 * A single static setter that stores a Tracker directly in a ShowFAQActivity's tracker field.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.Tracker;

public final class ShowFAQActivityInjector {
    public static void injectLogger(ShowFAQActivity target, Tracker logger) {
        target.tracker = logger;
    }
}
