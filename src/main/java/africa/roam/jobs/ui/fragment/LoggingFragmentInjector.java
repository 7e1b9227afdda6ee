/*
 * Assigns the given Tracker to a LoggingFragment's package-private logger field, which its resume
 * logging reads.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.Tracker;

public final class LoggingFragmentInjector {
    public static void injectTracker(final LoggingFragment instance,
                                     final Tracker tracker) {
        instance.logger = tracker;
    }

}
