/*
 * Assigns the given AppPreferences directly to an EnquiryListFragment's package-visible
 * userSession field.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class EnquiryFragmentInjector {
    public static void injectUserSession(EnquiryListFragment target, AppPreferences session) {
        target.userSession = session;
    }
}
