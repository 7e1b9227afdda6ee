/*
 * Static setters fill ListingsAdapter's four package-private fields, each stored as given:
 * CompositeTracker into imageLoader, AppPreferences into preferences, ProfileSession into
 * userSession and RemoteConfigSource into analytics. Each setter touches a distinct field, so call
 * order does not matter.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.RemoteConfigSource;

public final class ListingsAdapterInjector {
  public static void injectImageLoader(ListingsAdapter instance, tracking.CompositeTracker imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPreferences(ListingsAdapter instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserSession(ListingsAdapter instance, ProfileSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectAnalytics(ListingsAdapter instance, RemoteConfigSource analytics) {
    instance.analytics = analytics;
  }
}
