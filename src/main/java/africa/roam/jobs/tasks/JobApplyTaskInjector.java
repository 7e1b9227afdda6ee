/*
 * Static setters that each write one of JobApplyTask's five injected fields directly, with no
 * checks. onRun reads context, preferences and api, so those three must be set before it runs.
 */
package africa.roam.jobs.tasks;

import android.content.Context;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class JobApplyTaskInjector {
  public static void injectContext(JobApplyTask target, Context context) {
    target.context = context;
  }

  public static void injectPreferences(JobApplyTask target, AppPreferences preferences) {
    target.preferences = preferences;
  }

  public static void injectApi(JobApplyTask target, ApiService api) {
    target.api = api;
  }

  public static void injectProfileApi(JobApplyTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }

  public static void injectProfileSession(JobApplyTask target, ProfileSession profileSession) {
    target.profileSession = profileSession;
  }
}
