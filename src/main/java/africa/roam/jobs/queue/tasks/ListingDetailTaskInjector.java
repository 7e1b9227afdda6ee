/*
 * Sets a ListingDetailTask's api and preferences fields, one static method per field, each storing
 * the given reference unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class ListingDetailTaskInjector {
  public static void injectApi(ListingDetailTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(ListingDetailTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
