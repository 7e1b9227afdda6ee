/*
 * Static setters that directly assign the two injected fields of a ListingPreviewAdapter, relying
 * on package access.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;

public final class ListingPreviewAdapterInjector {
  public static void setUserSession(ListingPreviewAdapter instance, AppPreferences userSession) {
    instance.userSession = userSession;
  }

  public static void setListingActions(ListingPreviewAdapter instance,
      ProfileSession listingActions) {
    instance.listingActions = listingActions;
  }
}
