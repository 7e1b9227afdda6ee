/*
 * Fills the four package-private dependencies of a DeleteAccountTask (api, preferences, userStore
 * and accountStore), each through its own static method that stores the reference unchanged; the
 * job's success path reads all four.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;

public final class DeleteAccountTaskInjector {
  public static void injectApi(DeleteAccountTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(DeleteAccountTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }

  public static void injectUserStore(DeleteAccountTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }

  public static void injectAccountStore(DeleteAccountTask target, CachedUserAccountStore accountStore) {
    target.accountStore = accountStore;
  }
}
