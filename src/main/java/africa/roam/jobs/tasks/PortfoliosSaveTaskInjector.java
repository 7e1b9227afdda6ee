/*
 * Writes the given ProfileApi into a PortfoliosSaveTask's profileApi field, the one client its
 * onRun needs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class PortfoliosSaveTaskInjector {
  public static void injectProfileApi(PortfoliosSaveTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
