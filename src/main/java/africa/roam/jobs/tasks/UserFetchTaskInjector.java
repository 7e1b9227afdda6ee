/*
 * Four static setters, one per field, each writing a dependency straight into a UserFetchTask's
 * package-visible field. Because they assign fields directly, this class must share
 * UserFetchTask's package, and nothing here checks for null.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;

public final class UserFetchTaskInjector {
  public static void injectUserCache(UserFetchTask target, CachedUserAccountStore userCache) {
    target.userCache = userCache;
  }

  public static void injectUserApi(UserFetchTask target, ApiService userApi) {
    target.userApi = userApi;
  }

  public static void injectUserStore(UserFetchTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }

  public static void injectSession(UserFetchTask target, AppPreferences session) {
    target.session = session;
  }
}
