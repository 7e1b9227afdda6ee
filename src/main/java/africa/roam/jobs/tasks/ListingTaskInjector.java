/*
 * Sets a SearchListingsTask's api and preferences fields directly; its onRun uses them to send the
 * search and to store the results.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class ListingTaskInjector {
  public static void injectApi(SearchListingsTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(SearchListingsTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
