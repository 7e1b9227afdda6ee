/*
 * Sets a JobsForYouTask's api and preferences fields, one static method per field, each storing
 * the reference unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class JobsForYouTaskInjector {
  public static void injectApi(JobsForYouTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(JobsForYouTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
