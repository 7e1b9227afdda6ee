/*
 * Static setters that fill the three package-private dependencies of a DeviceRegistrationTask. run
 * uses userStore and deviceApi every time, and profileStore only when registration returns true,
 * so all three must be set before it runs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.DeviceRegistrationApi;
import africa.roam.jobs.core.ProfileSession;

public final class DeviceRegistrationTaskInjector {
  public static void injectProfileStore(
      DeviceRegistrationTask task, AppPreferences profileStore) {
    task.profileStore = profileStore;
  }

  public static void injectUserStore(
      DeviceRegistrationTask task, ProfileSession userStore) {
    task.userStore = userStore;
  }

  public static void injectDeviceApi(
      DeviceRegistrationTask task, DeviceRegistrationApi deviceApi) {
    task.deviceApi = deviceApi;
  }
}
