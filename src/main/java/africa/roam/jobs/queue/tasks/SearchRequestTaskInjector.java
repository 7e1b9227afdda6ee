/*
 * Sets the ApiService and the AppPreferences that SearchRequestTask reads from and writes to.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class SearchRequestTaskInjector {
  public static void injectApi(SearchRequestTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(SearchRequestTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
