/*
 * Sets the ProfileApi that a SkillsSyncTask uses for updateSkills.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class SkillsSyncTaskInjector {
  public static void injectApi(
      SkillsSyncTask task, ProfileApi api) {
    task.api = api;
  }
}
