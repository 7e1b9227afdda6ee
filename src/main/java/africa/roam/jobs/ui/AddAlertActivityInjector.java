/*
 * Static setters for AddAlertActivity pick the field by argument type: Tracker into analytics and
 * AppPreferences into dataManager, stored unchecked.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

public final class AddAlertActivityInjector {
  public static void injectPreferences(AddAlertActivity instance, Tracker preferences) {
    instance.analytics = preferences;
  }

  public static void injectNavigator(AddAlertActivity instance, AppPreferences navigator) {
    instance.dataManager = navigator;
  }
}
