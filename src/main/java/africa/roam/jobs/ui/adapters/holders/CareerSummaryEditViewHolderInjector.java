package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.core.ProfileSession;

public final class CareerSummaryEditViewHolderInjector {
  /**
   * Writes the field directly, so this class must stay in CareerSummaryEditViewHolder's package.
   */
  public static void injectLookups(CareerSummaryEditViewHolder target, ProfileSession lookups) {
    target.lookups = lookups;
  }
}
