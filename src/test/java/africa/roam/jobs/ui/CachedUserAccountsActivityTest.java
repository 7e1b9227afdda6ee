package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import mm.com.myjobs.R;

import org.junit.Test;

/** Cached accounts (CachedUserAccountsActivity): adding one through the login screen, switching, and logging out of one. */
public class CachedUserAccountsActivityTest extends AccountTestBase {

    private static final String OTHER_EMAIL = "other@example.com";

    /** Logs the demo user in from the drawer, then adds a second account from the accounts screen; returns the main screen it restarts. */
    private FindActivity loggedInWithTwoAccounts() throws Exception {
        signUpOnServer(OTHER_EMAIL, null);
        FindActivity find = startFromLauncher().get();
        LoginActivity login = openLogin(find);
        typeLogin(login, DEMO_EMAIL, DEMO_PASSWORD);
        waitFor("the login to finish", login::isFinishing);
        shadowOf(find).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);

        drawer(find, R.id.action_change_country);
        CachedUserAccountsActivity accounts = opened(CachedUserAccountsActivity.class);
        assertTrue(shows(accounts, DEMO_EMAIL));
        accounts.findViewById(R.id.button_add_account).performClick();
        LoginActivity add = start(LoginActivity.class, started(screen(LoginActivity.class.getName())));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the starts so far are passed over: the main screen to take is the one this login opens
        }
        typeLogin(add, OTHER_EMAIL, "secret99");
        return opened(FindActivity.class);
    }

    @Test
    public void anAddedAccountCanBeSwitchedBackToTheFirst() throws Exception {
        FindActivity find = loggedInWithTwoAccounts();
        assertTrue(header(find).startsWith(OTHER_EMAIL));

        drawer(find, R.id.action_change_country);
        CachedUserAccountsActivity accounts = opened(CachedUserAccountsActivity.class);
        RecyclerView list = accounts.findViewById(R.id.recyclerview_user_accounts);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(accounts, OTHER_EMAIL));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(accounts.isFinishing());

        assertTrue(header(restarted()).startsWith(DEMO_EMAIL));
    }

    @Test
    public void loggingOutSwitchesToTheOtherCachedAccountAndThenToTheGuestScreen() throws Exception {
        FindActivity find = loggedInWithTwoAccounts();
        logOut(find);
        assertTrue(find.isFinishing());
        FindActivity next = restarted();
        assertTrue(header(next).startsWith(DEMO_EMAIL));

        logOut(next);
        NavigationView guest = next.findViewById(R.id.nav_view);
        assertNotNull(guest.getMenu().findItem(R.id.action_login));
    }
}
