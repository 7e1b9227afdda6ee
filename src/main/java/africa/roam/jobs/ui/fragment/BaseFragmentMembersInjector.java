/*
 * Sets an AnalyticsFragment's analytics field to the given Tracker by plain assignment.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.Tracker;

public final class BaseFragmentMembersInjector {
  public static void injectDataStore(AnalyticsFragment instance, Tracker dataStore) {
    instance.analytics = dataStore;
  }
}
