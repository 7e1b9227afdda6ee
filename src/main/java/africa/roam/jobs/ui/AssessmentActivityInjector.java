package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

/**
 * Each setter picks its field by argument type: Tracker goes to analytics, AppPreferences to
 * dataManager.
 */
public final class AssessmentActivityInjector {
  public static void injectNavigator(AssessmentActivity instance, Tracker navigator) {
    instance.analytics = navigator;
  }

  public static void injectPreferences(AssessmentActivity instance, AppPreferences preferences) {
    instance.dataManager = preferences;
  }
}
