package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;

/**
 * Setters for CachedUserAccountsActivity. Each writes the field whose type matches its parameter,
 * for example CachedUserAccountStore into accountStore. Arguments are stored unchecked.
 */
public final class CachedUserAccountsActivityInjector {
  public static void injectPreferences(CachedUserAccountsActivity instance, Tracker preferences) {
    instance.analytics = preferences;
  }

  public static void injectFilterManager(CachedUserAccountsActivity instance,
      CachedUserAccountStore filterManager) {
    instance.accountStore = filterManager;
  }

  public static void injectNavigator(CachedUserAccountsActivity instance, AppPreferences navigator) {
    instance.dataManager = navigator;
  }

  public static void injectAnalytics(CachedUserAccountsActivity instance,
      ProfileSession analytics) {
    instance.userSessionStore = analytics;
  }
}
