/*
 * Sets the ProfileApi that a SkillsUploadTask uses for its deleteSkill call.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class SkillsUploadTaskInjector {
  public static void injectApi(
      SkillsUploadTask task, ProfileApi api) {
    task.api = api;
  }
}
