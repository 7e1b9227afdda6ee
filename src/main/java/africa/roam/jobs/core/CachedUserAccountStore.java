/*
 * Declares storage for remembered user accounts, each identified by a numeric id together with a
 * domain.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.model.CachedUserAccount;

import java.util.List;

public interface CachedUserAccountStore {
    boolean contains(CachedUserAccount account);
    void save(CachedUserAccount account);
    void remove(int id, String domain);
    List<CachedUserAccount> getAll();
}
