/*
 * Sets a SavedAlertsFragment's jobsDataManager field directly to the given AppPreferences.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class SavedAlertsInjector {

  public static void injectJobsDataManager(SavedAlertsFragment instance,
      AppPreferences jobsDataManager) {
    instance.jobsDataManager = jobsDataManager;
  }
}
