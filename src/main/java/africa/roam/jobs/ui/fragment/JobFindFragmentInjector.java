/*
 * Sets a JobFindFragment2's presenter field directly to the given AppPreferences.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class JobFindFragmentInjector {

  public static void injectPresenter(JobFindFragment2 instance, AppPreferences presenter) {
    instance.presenter = presenter;
  }
}
