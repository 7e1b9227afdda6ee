package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

/**
 * Tracker goes to tracker and AppPreferences to appPreferences, with no null checks.
 */
public final class FilterActivityInjector {
  public static void injectPreferences(FilterActivity instance, Tracker preferences) {
    instance.tracker = preferences;
  }

  public static void injectNavigator(FilterActivity instance, AppPreferences navigator) {
    instance.appPreferences = navigator;
  }
}
