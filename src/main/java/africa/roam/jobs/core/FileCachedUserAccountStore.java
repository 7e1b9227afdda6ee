/*
 * Keeps remembered accounts in a map keyed by id and domain. The map is loaded from a file once at
 * construction and the whole file is rewritten after every save or remove. Lookups and removals
 * use the same key builder as saves, so an account is found only by the exact id and domain string
 * it was saved with.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.model.CachedUserAccount;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import storage.files.FileUtils;

public class FileCachedUserAccountStore implements CachedUserAccountStore {
    private final Context context;
    private final Map<String, CachedUserAccount> accountsByKey = new HashMap<>();

    public FileCachedUserAccountStore(Context context) {
        this.context = context;
        Map<String, CachedUserAccount> loaded = castAccountMap(FileUtils.readObject(context, "mCachedUserAccounts.json"));
        // A null result leaves the store empty.
        if (loaded != null) {
            accountsByKey.putAll(loaded);
        }

    }

    /**
     * Gives "id:domain", so 42 and "ke" give "42:ke"; Locale.ENGLISH keeps the digits ASCII. A
     * non-positive id or an empty domain yields the empty key.
     */
    private static String buildKey(int id, String domain) {
        if (id <= 0 || TextUtils.isEmpty(domain))
            return "";

        return String.format(Locale.ENGLISH, "%d:%s", id, domain);
    }

    private static String keyOf(CachedUserAccount account) {
        if (account == null)
            return "";

        return buildKey(account.getId(), account.getDomain());
    }

    private static Map<String, CachedUserAccount> castAccountMap(Object object) {
        try {
            return (Map<String, CachedUserAccount>) object;
        } catch (ClassCastException ex) {
            return new HashMap<>();
        }
    }

    private void persist() {
        FileUtils.writeObject(context, "mCachedUserAccounts.json", accountsByKey);
    }

    @Override
    public boolean contains(CachedUserAccount account) {
        return accountsByKey.containsKey(keyOf(account));
    }

    @Override
    public List<CachedUserAccount> getAll() {
        // Returns a new list, in HashMap order, so changing it does not change the store.
        return new ArrayList<>(accountsByKey.values());
    }

    @Override
    public void save(CachedUserAccount account) {
        // Accounts that would get the empty key are rejected, so save never stores it.
        if (account == null || account.getId() <= 0L || TextUtils.isEmpty(account.getDomain()))
            return;

        accountsByKey.put(keyOf(account), account);
        persist();
    }

    @Override
    public void remove(int id, String domain) {
        // An invalid id or domain removes nothing, but the file is still rewritten.
        accountsByKey.remove(buildKey(id, domain));
        persist();
    }
}
