/*
 * A static setter stores the given AppPreferences in AssessmentAdapter's package-private
 * repository field.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.core.AppPreferences;

public final class AssessmentAdapterInjector {
  public static void injectRepository(AssessmentAdapter instance, AppPreferences repository) {
    instance.repository = repository;
  }
}
