/*
 * Static setters for JobAlertsAdapter's package-private fields: AppPreferences goes to preferences
 * and ProfileSession to userSession, each stored as given.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;

public final class JobAlertsAdapterInjector {
  public static void injectPreferences(JobAlertsAdapter instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserSession(JobAlertsAdapter instance, ProfileSession userSession) {
    instance.userSession = userSession;
  }
}
