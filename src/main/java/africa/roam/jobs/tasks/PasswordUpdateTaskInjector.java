/*
 * Static setters for PasswordUpdateTask's three injected fields: the AppPreferences held as
 * session, the ProfileApi held as api and the ProfileSession held as accountApi. Each assigns its
 * field directly.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class PasswordUpdateTaskInjector {
  public static void injectSession(PasswordUpdateTask target, AppPreferences session) {
    target.session = session;
  }

  public static void injectApi(PasswordUpdateTask target, ProfileApi api) {
    target.api = api;
  }

  public static void injectAccountApi(PasswordUpdateTask target,
      ProfileSession accountApi) {
    target.accountApi = accountApi;
  }
}
