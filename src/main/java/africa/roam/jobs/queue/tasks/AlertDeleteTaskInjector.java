/*
 * Static setters that place an ApiService and AppPreferences into an AlertDeleteTask's
 * package-private fields, one method per field.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class AlertDeleteTaskInjector {
  public static void injectApi(AlertDeleteTask target, ApiService api) {
    target.api = api;
  }

  public static void injectPreferences(AlertDeleteTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
