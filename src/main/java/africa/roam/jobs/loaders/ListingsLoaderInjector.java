/*
 * Assigns the given ProfileSession to a ListingsLoader's package-private repository field.
 */
package africa.roam.jobs.loaders;

import africa.roam.jobs.core.ProfileSession;

public final class ListingsLoaderInjector {
    public static void injectRepository(ListingsLoader target, ProfileSession repository) {
        target.repository = repository;
    }
}
