package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class SaveUserTaskInjector {
  public static void injectProfileApi(SaveUserTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }

  public static void injectUserStore(SaveUserTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }
}
