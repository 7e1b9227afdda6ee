/*
 * Static setters that place an ApiService and AppPreferences into an AlertsTask's package-private
 * fields, one method per field.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class AlertsTaskInjector {
  public static void injectApi(AlertsTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(AlertsTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
