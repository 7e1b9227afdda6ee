package africa.roam.jobs.ui;

import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;

/**
 * Two setters: Tracker goes into analytics and ProfileSession into profileStore. Each is stored
 * without checks.
 */
public final class DigitalCVSummaryActivityInjector {
  public static void injectPreferences(DigitalCVSummaryActivity instance, Tracker preferences) {
    instance.analytics = preferences;
  }

  public static void injectAnalytics(DigitalCVSummaryActivity instance, ProfileSession analytics) {
    instance.profileStore = analytics;
  }
}
