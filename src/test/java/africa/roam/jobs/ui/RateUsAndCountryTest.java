/*
 * Checks the main screen's drawer and its domain handling. Rate us starts a store VIEW intent for
 * the app's own package, or shows a toast when no activity can take that intent. The toolbar of
 * this build carries no country item. A web link naming a domain saves that domain and fetches its
 * lookups into the app's files.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mm.com.myjobs.R;

/** The main screen's drawer: rate us; and the country menu, which an "mm" build does not offer. */
public class RateUsAndCountryTest extends AppTestBase {

    @Test
    public void rateUsOpensTheStoresPage() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        AboutActivityTest.pick(find, R.id.action_rate_us);
        Intent store = shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's own package name, so it follows whatever
        // package the build uses.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void rateUsWithoutAStoreSaysSo() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        // With activity checking on, Robolectric refuses a start that no activity resolves, so the
        // store intent goes nowhere and the app falls back to its message.
        shadowOf(app).checkActivities(true);
        AboutActivityTest.pick(find, R.id.action_rate_us);
        assertNull(shadowOf(find).getNextStartedActivity());
        assertEquals(app.getString(R.string.cant_find_app_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anMmBuildOffersNoCountryMenu() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        androidx.appcompat.widget.Toolbar bar = find.findViewById(R.id.toolbar_find);
        assertNull(bar.getMenu().findItem(R.id.location));
    }

    @Test
    public void aLinkToADomainRefreshesItsLookups() {
        // The lookups file must not exist beforehand, so any content found later comes from the
        // fetch the link caused.
        File lookups = new File(app.getFilesDir(), "data/lookups.json");
        assertFalse(lookups.exists());
        launch(FindActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.example.com/jobs/?domain=mm&category_ids=7")).setClass(app, FindActivity.class)).get();
        waitFor("the domain's lookups", () -> lookups.length() > 0);
        // The link gives the domain in lower case, but it is stored in upper case under
        // CurrentDomain.
        assertEquals("MM", PreferenceManager.getDefaultSharedPreferences(app).getString("CurrentDomain", null));
    }
}
