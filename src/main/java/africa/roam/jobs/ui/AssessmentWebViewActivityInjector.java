package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

/**
 * Setters for AssessmentWebViewActivity. Tracker goes to tracker and AppPreferences to
 * appPreferences, with no null checks.
 */
public final class AssessmentWebViewActivityInjector {
  public static void injectNavigator(AssessmentWebViewActivity instance, Tracker navigator) {
    instance.tracker = navigator;
  }

  public static void injectPreferences(AssessmentWebViewActivity instance,
      AppPreferences preferences) {
    instance.appPreferences = preferences;
  }
}
