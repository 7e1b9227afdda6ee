/*
 * Static setters fill seven FindActivity fields, each chosen by argument type and stored as given,
 * with no null checks. Tracker goes to tracker, ApiService to settingsStore,
 * CachedUserAccountStore to accountStore, AppPreferences to userSession, ProfileApi to
 * logoutHelper, ProfileSession to userHolder and RemoteConfigSource to preferenceStore.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.RemoteConfigSource;
import africa.roam.jobs.core.Tracker;

public final class FindActivityInjector {
  public static void injectNavigator(FindActivity instance, Tracker navigator) {
    instance.tracker = navigator;
  }

  public static void injectDomainManager(FindActivity instance, ApiService domainManager) {
    instance.settingsStore = domainManager;
  }

  public static void injectFilterManager(FindActivity instance,
      CachedUserAccountStore filterManager) {
    instance.accountStore = filterManager;
  }

  public static void injectPreferences(FindActivity instance, AppPreferences preferences) {
    instance.userSession = preferences;
  }

  public static void injectSearchManager(FindActivity instance, ProfileApi searchManager) {
    instance.logoutHelper = searchManager;
  }

  public static void injectUserSession(FindActivity instance, ProfileSession userSession) {
    instance.userHolder = userSession;
  }

  /**
   * Each setter writes its own field, so they may be called in any order.
   */
  public static void injectAnalytics(FindActivity instance, RemoteConfigSource analytics) {
    instance.preferenceStore = analytics;
  }
}
