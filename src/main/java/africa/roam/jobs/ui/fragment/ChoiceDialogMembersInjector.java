/*
 * Assigns ChoiceDialogFragment's two package-visible dependency fields, which its onCreate reads
 * when loading choices, each by plain assignment.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;

public final class ChoiceDialogMembersInjector {
  public static void injectSessionStore(ChoiceDialogFragment instance, AppPreferences sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectChoiceRepository(ChoiceDialogFragment instance,
      ProfileSession choiceRepository) {
    instance.choiceRepository = choiceRepository;
  }
}
