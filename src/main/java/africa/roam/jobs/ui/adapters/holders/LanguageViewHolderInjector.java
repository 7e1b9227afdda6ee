/*
 * Sets the profile session field of a LanguageViewHolder, which is package-visible so that it can
 * be assigned from here.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.core.ProfileSession;

public final class LanguageViewHolderInjector {
  public static void injectLanguageService(LanguageViewHolder target, ProfileSession languageService) {
    target.languageService = languageService;
  }
}
