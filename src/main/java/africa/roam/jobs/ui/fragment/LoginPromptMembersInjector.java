/*
 * Assigns the AppPreferences that LoginPromptDialogFragment reads when launching LoginActivity.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class LoginPromptMembersInjector {
  public static void injectSessionStore(LoginPromptDialogFragment instance,
      AppPreferences sessionStore) {
    instance.sessionStore = sessionStore;
  }
}
