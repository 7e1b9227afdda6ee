package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class ExperiencesSaveTaskInjector {
  public static void injectProfileApi(ExperiencesSaveTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
