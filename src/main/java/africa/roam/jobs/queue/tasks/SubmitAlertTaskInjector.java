/*
 * Sets the ApiService and the AppPreferences that SubmitAlertTask uses to send the alert and store
 * the refreshed list.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class SubmitAlertTaskInjector {
  public static void injectApi(SubmitAlertTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(SubmitAlertTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
