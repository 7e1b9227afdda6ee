/*
 * Sets the three dependencies of a MobileNumberUpdateTask from outside it: a ProfileApi into
 * accountApi, a ProfileSession into userStore and an AppPreferences into session.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class MobileNumberUpdateTaskInjector {
  /**
   * The ProfileApi is stored under the field name accountApi, as in MobileCodeSubmitTaskInjector.
   */
  public static void injectAccountApi(MobileNumberUpdateTask target, ProfileApi accountApi) {
    target.accountApi = accountApi;
  }

  public static void injectUserStore(MobileNumberUpdateTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }

  public static void injectSession(MobileNumberUpdateTask target, AppPreferences session) {
    target.session = session;
  }
}
