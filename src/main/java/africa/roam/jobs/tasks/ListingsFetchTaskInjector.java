/*
 * Static setters that write ListingsFetchTask's api field and its listingsStore field, the
 * AppPreferences store that its onRun reads and writes.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class ListingsFetchTaskInjector {
  public static void injectApi(ListingsFetchTask target, ApiService api) {
    target.api = api;
  }

  public static void injectListingsStore(ListingsFetchTask target,
      AppPreferences listingsStore) {
    target.listingsStore = listingsStore;
  }
}
