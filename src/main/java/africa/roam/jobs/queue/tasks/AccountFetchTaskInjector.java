/*
 * Static setters that place an ApiService and a ProfileSession into an AccountFetchTask's
 * package-private fields, one method per field.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.ProfileSession;

public final class AccountFetchTaskInjector {
  public static void injectUserApi(AccountFetchTask target, ApiService userApi) {
    target.userApi = userApi;
  }

  public static void injectUserStore(AccountFetchTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }
}
