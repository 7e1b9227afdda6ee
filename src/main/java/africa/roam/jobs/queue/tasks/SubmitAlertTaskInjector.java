package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;

public final class SubmitAlertTaskInjector {
  public static void injectApi(SubmitAlertTask target, ApiService api) {
    target.api = api;
  }
}
