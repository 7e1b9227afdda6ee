/*
 * Assigns an AppPreferences instance to a PhoneNumberDialogFragment's package-visible repository
 * field directly, outside component injection.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class PhoneNumberDialogInjector {
    public static void injectRepository(PhoneNumberDialogFragment fragment, AppPreferences repository){
        fragment.repository = repository;
    }}
