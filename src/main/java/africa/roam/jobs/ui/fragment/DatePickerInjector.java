/*
 * Assigns a ProfileSession to a DatePickerFragment's package-visible repository field directly,
 * outside component injection.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.ProfileSession;

public final class DatePickerInjector {
    public static void injectRepository(DatePickerFragment fragment, ProfileSession repository) {
        fragment.repository = repository;
    }
}
