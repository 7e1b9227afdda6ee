/*
 * Lists the accounts kept in CachedUserAccountStore and lets the user switch to one or add another
 * through LoginActivity. Switching logs out the current user, replaces the profile session, saves
 * the chosen account's stored credentials, and then restarts the app from its launcher intent. The
 * restart happens even when the switch fails.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.databinding.ActivityCachedUserAccountsBinding;
import africa.roam.jobs.model.CachedUserAccount;
import africa.roam.jobs.ui.adapters.CachedUserAccountsAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import mm.com.myjobs.R;

public class CachedUserAccountsActivity extends BaseActivity implements CachedUserAccountsAdapter.OnAccountSelectedListener
{
    AppPreferences dataManager;

    Tracker analytics;

    ProfileSession userSessionStore;

    CachedUserAccountStore accountStore;

    @Override
    void trackScreen()
    {
        analytics.trackLinkout(this.getClass().getSimpleName());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ((JobsApplication)getApplication()).getComponent().inject(this);
        final ActivityCachedUserAccountsBinding bindings = ActivityCachedUserAccountsBinding.inflate(getLayoutInflater());
        setContentView(bindings.getRoot());

        // Sync toolbar
        setSupportActionBar(bindings.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The adapter receives all cached accounts together with the current user id, and it
        // reports taps back through onAccountSelected on this activity.
        final CachedUserAccountsAdapter adapter = new CachedUserAccountsAdapter(this, accountStore.getAll(), dataManager.getCurrentUserId());
        bindings.accountsRecyclerView.setAdapter(adapter);
        bindings.addAccountButton.setOnClickListener(this::openLogin);
    }

    private void openLogin(final View v)
    {
        // Opens login in add-account mode; this screen stays on the back stack beneath it.
        final Intent intent = LoginActivity.createAddAccountIntent(this, true);
        startActivity(intent);
    }

    @Override
    public void onAccountSelected(final CachedUserAccount account)
    {
        try
        {
            // The logout comes first so that the saved credentials below are not cleared by it.
            dataManager.logOut();

            userSessionStore.clear();
            userSessionStore.setUser(account.getUser());

            dataManager.saveUser(account.getUser(), account.getPassword(), account.getSocialProvider(), account.getSocialToken(), account.getDomain());
        }
        catch (NullPointerException e)
        {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_LONG).show();
        }
        finally
        {
            // Runs on both the success and the failure path: all activities of the task are
            // closed, and the app starts again from its launcher activity.
            finishAffinity();
            final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
