/*
 * Sets the ProfileApi that an AssociationsUploadTask uses for its upload request.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class AssociationsTaskInjector {
  public static void injectApi(
      AssociationsUploadTask task, ProfileApi api) {
    task.api = api;
  }
}
