/*
 * Static setters that each assign one injected field of an EnquiryAdapter directly; they work only
 * because they share the adapter's package and those fields are package-private.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.RemoteConfigSource;

import tracking.CompositeTracker;

public final class EnquiryAdapterInjector {
  public static void setTracker(EnquiryAdapter instance, CompositeTracker tracker) {
    instance.tracker = tracker;
  }

  public static void setUserSession(EnquiryAdapter instance, AppPreferences userSession) {
    instance.userSession = userSession;
  }

  public static void setRemoteConfig(EnquiryAdapter instance, RemoteConfigSource remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
