/*
 * Sets the ApiService that a PasswordResetTask uses to send its reset request.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;

public final class PasswordResetTaskInjector {
  public static void injectAuthApi(
      PasswordResetTask task, ApiService authApi) {
    task.authApi = authApi;
  }
}
