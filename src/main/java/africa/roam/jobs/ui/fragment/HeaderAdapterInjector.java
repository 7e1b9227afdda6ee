/*
 * Sets the app preferences into the jobStore field of a JobFindFragment3 and does nothing else.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class HeaderAdapterInjector {
  public static void injectHeaderAdapter(JobFindFragment3 target, AppPreferences jobStore) {
    target.jobStore = jobStore;
  }
}
