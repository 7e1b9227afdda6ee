/*
 * Static setters for UserAccountSettingsActivity write the field that matches each argument type:
 * Tracker to analyticsTracker, AppPreferences to config and ProfileSession to userRepo. Values are
 * stored unchecked.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;

public final class UserAccountSettingsActivityInjector {
  public static void injectPreferences(UserAccountSettingsActivity instance,
      Tracker preferences) {
    instance.analyticsTracker = preferences;
  }

  public static void injectNavigator(UserAccountSettingsActivity instance,
      AppPreferences navigator) {
    instance.config = navigator;
  }

  public static void injectAnalytics(UserAccountSettingsActivity instance,
      ProfileSession analytics) {
    instance.userRepo = analytics;
  }
}
