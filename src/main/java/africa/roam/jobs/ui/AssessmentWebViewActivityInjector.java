package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

/**
 * Setters for AssessmentWebViewActivity. Tracker goes to analytics and AppPreferences to
 * dataManager, with no null checks.
 */
public final class AssessmentWebViewActivityInjector {
  public static void injectNavigator(AssessmentWebViewActivity instance, Tracker navigator) {
    instance.analytics = navigator;
  }

  public static void injectPreferences(AssessmentWebViewActivity instance,
      AppPreferences preferences) {
    instance.dataManager = preferences;
  }
}
