/*
 * Assigns an AppPreferences instance to a PreviousSearchFragment's package-visible repository
 * field directly, outside component injection.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class PreviousSearchInjector {
    public static void injectRepository(PreviousSearchFragment fragment, AppPreferences repository){
        fragment.repository = repository;
    }}
