/*
 * A single static setter that stores a Tracker directly in a ResetPasswordActivity's tracker
 * field.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.Tracker;

public final class ResetPasswordActivityInjector {
    public static void injectLogger(ResetPasswordActivity target, Tracker logger) {
        target.tracker = logger;
    }
}
