/*
 * Sets a ListingSearchTask's api and preferences fields, one static method per field, each storing
 * the given reference unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class ListingSearchTaskInjector {
  public static void injectApi(ListingSearchTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(ListingSearchTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
