/*
 * Static setters fill four ApplyActivity fields, each chosen by argument type and stored as given.
 * Tracker goes to analytics, ApiService to resumeRepository, AppPreferences to applyRepository and
 * ProfileSession to profileRepository.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;

public final class ApplyActivityInjector {
  public static void injectPreferences(ApplyActivity instance, Tracker preferences) {
    instance.analytics = preferences;
  }

  public static void injectDomainManager(ApplyActivity instance, ApiService domainManager) {
    instance.resumeRepository = domainManager;
  }

  public static void injectNavigator(ApplyActivity instance, AppPreferences navigator) {
    instance.applyRepository = navigator;
  }

  public static void injectAnalytics(ApplyActivity instance, ProfileSession analytics) {
    instance.profileRepository = analytics;
  }
}
