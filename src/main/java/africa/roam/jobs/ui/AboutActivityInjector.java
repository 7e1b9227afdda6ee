/*
 * Static setters for AboutActivity fields: a Tracker goes into analytics and an AppPreferences
 * into dataManager, each stored as given.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

public final class AboutActivityInjector {
  public static void injectNavigator(AboutActivity instance, Tracker navigator) {
    instance.analytics = navigator;
  }

  public static void injectPreferences(AboutActivity instance, AppPreferences preferences) {
    instance.dataManager = preferences;
  }
}
