/*
 * A single static setter stores the given Tracker in ForgotPasswordActivity's tracker field, null
 * included.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.Tracker;

public final class ForgotPasswordActivityInjector {
  public static void injectPreferences(ForgotPasswordActivity instance, Tracker preferences) {
    instance.tracker = preferences;
  }
}
