/*
 * Sets the ApiService that TrackLinkoutTask.run calls.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ApiService;

public final class TrackLinkoutTaskInjector {
  public static void injectApi(TrackLinkoutTask target, ApiService api) {
    target.api = api;
  }
}
