/*
 * Static setters for SavedListingsTask's injected fields: preferences for the login check,
 * profileApi for fetching enquiries and profileSession for storing them. Each assigns its field
 * directly.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class SavedListingsTaskInjector {
  public static void injectPreferences(SavedListingsTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }

  public static void injectProfileApi(SavedListingsTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }

  public static void injectProfileSession(SavedListingsTask target,
      ProfileSession profileSession) {
    target.profileSession = profileSession;
  }
}
