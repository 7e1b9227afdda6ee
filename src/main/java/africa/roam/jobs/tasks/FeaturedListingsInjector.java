/*
 * Writes the given ApiService into a FeaturedListingsTask's listingApi field.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;

public final class FeaturedListingsInjector {
  public static void injectApi(FeaturedListingsTask target, ApiService api) {
    target.listingApi = api;
  }
}
