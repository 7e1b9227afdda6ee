/*
 * Static setters that write SimilarListingsTask's api and preferences fields, the request client
 * and the store its onRun uses for both fetches.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class SimilarListingsTaskInjector {
  public static void injectApi(SimilarListingsTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(SimilarListingsTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
