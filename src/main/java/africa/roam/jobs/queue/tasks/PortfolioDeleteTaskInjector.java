/*
 * Hands a ProfileApi to a PortfolioDeleteTask by assigning the task's profileApi field directly.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class PortfolioDeleteTaskInjector {
  public static void injectProfileApi(PortfolioDeleteTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
