/*
 * Stores the given ApiService into a ForgotPasswordTask's authApi field, unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;

public final class ForgotPasswordTaskInjector {
  public static void injectAuthApi(ForgotPasswordTask target, ApiService authApi) {
    target.authApi = authApi;
  }
}
