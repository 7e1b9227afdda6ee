/*
 * Static setters for the two package-private dependencies of a FeaturedListingsTask: the
 * ApiService that makes the request and the AppPreferences that supplies the domain and stores the
 * result.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class FeaturedListingsTaskInjector {
  public static void injectListingApi(
      FeaturedListingsTask task, ApiService listingApi) {
    task.listingApi = listingApi;
  }

  public static void injectProfileStore(
      FeaturedListingsTask task, AppPreferences profileStore) {
    task.profileStore = profileStore;
  }
}
