package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

/**
 * Tracker goes to analytics and AppPreferences to searchPreferences, with no null checks.
 */
public final class FilterActivityInjector {
  public static void injectPreferences(FilterActivity instance, Tracker preferences) {
    instance.analytics = preferences;
  }

  public static void injectNavigator(FilterActivity instance, AppPreferences navigator) {
    instance.searchPreferences = navigator;
  }
}
