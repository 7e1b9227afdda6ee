/*
 * Assigns the given ProfileSession to a DetailLoader's package-private repository field.
 */
package africa.roam.jobs.loaders;

import africa.roam.jobs.core.ProfileSession;

public final class DetailLoaderInjector {
    public static void injectRepository(DetailLoader target, ProfileSession repository) {
        target.repository = repository;
    }
}
