/*
 * Static setters that write each of the four injected fields of a ListingAdapter, one per method.
 * Package access lets them reach those fields, which are not private, and each overwrites whatever
 * value was there.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.RemoteConfigSource;

import tracking.CompositeTracker;

public final class ListingAdapterInjector {
  public static void setTracker(ListingAdapter instance, CompositeTracker tracker) {
    instance.tracker = tracker;
  }

  public static void setUserSession(ListingAdapter instance, AppPreferences userSession) {
    instance.userSession = userSession;
  }

  public static void setListingActions(ListingAdapter instance, ProfileSession listingActions) {
    instance.listingActions = listingActions;
  }

  public static void setRemoteConfig(ListingAdapter instance, RemoteConfigSource remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
