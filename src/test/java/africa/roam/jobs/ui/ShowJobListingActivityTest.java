/*
 * Opens job listings from the test server, by id or by web link, and checks how the screen
 * renders, shares, saves favourites and handles the apply button. open starts the screen for a
 * listing id and waits until it is loaded. What apply does depends on the listing: a guest is sent
 * to log in and then to ApplyActivity with the listing; a link-out listing opens the employer's
 * page and is counted on the server; a postal listing shows instructions. A listing the server
 * does not have closes the screen with a message.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The listing screen: rendered from the server, shared, saved as a favourite, applied for. */
public class ShowJobListingActivityTest extends DetailTestBase {

    private ShowJobListingActivity open(String id) {
        ShowJobListingActivity detail = launch(ShowJobListingActivity.class,
                ShowJobListingActivity.createIntent(app, id, "", "mm")).get();
        // A listing counts as loaded only when the progress view is gone and the content container
        // is visible.
        waitFor("the listing", () -> detail.findViewById(R.id.show_job_slider_progress).getVisibility() == View.GONE
                && detail.findViewById(R.id.activity_show_view_container).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void uncachedListingIsFetchedByIdAndShown() {
        ShowJobListingActivity detail = open("1002");
        assertTrue(shows(detail, "Network Engineer"));
        assertTrue(detail.findViewById(R.id.fab_listing_apply).isEnabled());
    }

    @Test
    public void linkFromTheWebOpensTheListing() {
        // The listing id comes from the link's path; the query parameters must not keep listing
        // 1005 from opening.
        ShowJobListingActivity detail = launch(ShowJobListingActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.careers-kenya.example/job/1005?utm_source=mail&x=1"))).get();
        waitFor("the linked listing", () -> shows(detail, "Sales Executive"));
    }

    @Test
    public void shareSendsALinkToTheListing() {
        // A chat app that accepts plain-text sends is registered, so the share provider has
        // exactly one target to list.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.whatsapp";
        chat.activityInfo.name = "com.whatsapp.Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        ShowJobListingActivity detail = open("1002");
        MenuItem share = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_share);
        // The provider fills a throwaway submenu with its targets; item id 0 picks the first and
        // only one, and choosing it starts the send.
        SubMenu apps = new MenuBuilder(detail).addSubMenu("share");
        ((ShareActionProvider) MenuItemCompat.getActionProvider(share)).onPrepareSubMenu(apps);
        apps.performIdentifierAction(0, 0);
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        // The shared text must contain the listing's job path, and the assertion message shows the
        // text if it does not.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("/job/1002"));
    }

    @Test
    public void favouriteTapReachesTheServerAndASecondTapRemovesIt() {
        logIn();
        ShowJobListingActivity detail = open("1005");
        detail.findViewById(R.id.activity_show_job_listing_favourite_button).performClick();
        // There are two waits: first the server must hold the favourite, then the screen's own
        // favourites must reload it, so that the second tap is read as a removal.
        waitFor("the favourite on the server", () -> get("v1/customer/favourites").contains("\"id\":\"1005\""));
        waitFor("the app's favourites reloaded", () -> detail.favourites.isFavourite("1005"));
        detail.findViewById(R.id.activity_show_job_listing_favourite_button).performClick();
        waitFor("the favourite gone from the server", () -> !get("v1/customer/favourites").contains("\"id\":\"1005\""));
    }

    @Test
    public void guestIsAskedToLogInBeforeSavingOrApplyingThenApplies() {
        ShowJobListingActivity detail = open("1001");
        detail.findViewById(R.id.activity_show_job_listing_favourite_button).performClick();
        // A guest's favourite tap shows the login prompt, a fragment tagged dialog, instead of
        // saving.
        waitFor("the login prompt", () -> detail.getSupportFragmentManager().findFragmentByTag("dialog") != null);

        detail.findViewById(R.id.fab_listing_apply).performClick();
        // The apply tap starts LoginActivity for a result; the peek checks it, the get removes it
        // from the queue, and after logging in the test hands back RESULT_OK as if the login
        // screen had finished.
        Intent login = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(detail).getNextStartedActivityForResult();
        logIn();
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
        // The listing screen sets RESULT_OK on itself once the login result arrives.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Now logged in, the same tap starts ApplyActivity carrying the listing.
        detail.findViewById(R.id.fab_listing_apply).performClick();
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertNotNull(apply.getSerializableExtra("extra_listing"));
    }

    @Test
    public void linkOutListingOpensTheEmployersPageAndTheServerCountsIt() {
        logIn();
        ShowJobListingActivity detail = open("1009");
        detail.findViewById(R.id.fab_listing_apply).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith("https://careers.example.com/jobs/front-desk-manager"));
        // Each of our look-ups counts a click too: the app's makes one more than ours.
        int[] ours = {0};
        waitFor("the link-out on the server", () -> get("v1/customer/external-job-enquiry/1009").contains("\"clicks\":" + (++ours[0] + 1)));
    }

    @Test
    public void postalListingTellsHowToApply() {
        ShowJobListingActivity detail = open("1004");
        detail.findViewById(R.id.fab_listing_apply).performClick();
        assertEquals("Send your CV and a cover letter by post to Green Valley School, 3 Lake Road, Taunggyi.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void listingTheServerNoLongerHasClosesWithAMessage() {
        // Listing 999999 is not on the server, so the screen finishes and shows the update error.
        ShowJobListingActivity detail = launch(ShowJobListingActivity.class,
                ShowJobListingActivity.createIntent(app, "999999", "", "mm")).get();
        waitFor("the screen to close", detail::isFinishing);
        assertTrue(shows(detail, app.getString(R.string.error_update_listing)));
    }

    /**
     * Wraps serverGet's exceptions in an AssertionError, so lambdas inside waitFor can call it and
     * any failure fails the test.
     */
    private String get(String path) {
        try {
            return serverGet(path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
