package africa.roam.jobs.ui;

import africa.roam.jobs.core.Tracker;

/**
 * Single setter that stores the given Tracker in analytics, null included.
 */
public final class FilterJobsActivityInjector {
  public static void injectPreferences(FilterJobsActivity instance, Tracker preferences) {
    instance.analytics = preferences;
  }
}
