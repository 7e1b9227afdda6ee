/*
 * Static setters for TopListingsAdapter: AppPreferences goes into preferences and ProfileSession
 * into userSession, and createTopHolder reads both when it builds a row.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;

public final class TopListingsAdapterInjector {
  public static void injectPreferences(TopListingsAdapter instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserSession(TopListingsAdapter instance, ProfileSession userSession) {
    instance.userSession = userSession;
  }
}
