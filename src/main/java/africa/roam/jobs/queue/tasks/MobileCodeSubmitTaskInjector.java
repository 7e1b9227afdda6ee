/*
 * Sets the two dependencies of a MobileCodeSubmitTask from outside it: a ProfileApi into
 * accountApi and an AppPreferences into session, one static setter each.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;

public final class MobileCodeSubmitTaskInjector {
  public static void injectAccountApi(MobileCodeSubmitTask target, ProfileApi accountApi) {
    target.accountApi = accountApi;
  }

  public static void injectSession(MobileCodeSubmitTask target, AppPreferences session) {
    target.session = session;
  }
}
