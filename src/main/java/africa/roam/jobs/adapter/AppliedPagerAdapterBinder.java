package africa.roam.jobs.adapter;

import africa.roam.jobs.core.ProfileSession;

/**
 * Sets the package-private field directly, so it must stay in the adapter's package.
 */
public final class AppliedPagerAdapterBinder {
    // Sets the data source injected into the adapter.
    public static void injectDataSource (AppliedPagerAdapter adapter, ProfileSession dataSource) {
        adapter.dataSource = dataSource;
    }
}
