/*
 * Assigns an AssessmentsTask's two dependency fields, api and preferences, with one static method
 * per field that stores the given reference unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class AssessmentsTaskInjector {
  public static void injectApi(AssessmentsTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(AssessmentsTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
