/*
 * Assigns the given AppPreferences to a TabsFragment2's package-private userSession field, read by
 * updateVisibility to pick its view.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class TabsFragmentInjector {
    public static void injectUserSession(final TabsFragment2 instance,
                                         final AppPreferences userSession) {
        instance.userSession = userSession;
    }

}
