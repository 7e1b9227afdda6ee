/*
 * Opens one job alert from the alerts list and checks three cases: the jobs shown for it, the
 * empty state when nothing matches, and the closing toast when no alert id is given. Each test
 * logs in and creates its alert on the test server. openFromList then waits for the title in the
 * list, taps the first alert row and follows the detail start. Tapping a matching job starts the
 * listing screen with that job's id as an extra.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** One job alert with the jobs that match it (ShowAlertDetailActivity, opened from a row of the alerts list). */
public class ShowAlertDetailActivityTest extends AlertsTestBase {

    private ShowAlertDetailActivity openFromList(String title) {
        ActivityController<ShowAlertsActivity> list = launch(ShowAlertsActivity.class, new Intent(app, ShowAlertsActivity.class));
        ShowAlertsActivity alerts = list.get();
        waitFor("the alert in the list", () -> shows(alerts, title));
        // Row 1 is the first alert, below the list's header row at 0.
        row(alerts.findViewById(R.id.activity_show_alerts_recyclerview), 1).itemView.performClick();
        // The list is paused and stopped before the detail is followed, as it would be once the
        // detail covers it.
        list.pause().stop();
        return followBeforeTheAnswer(alerts, ShowAlertDetailActivity.class);
    }

    @Test
    public void showsTheJobsMatchingTheAlertAndOpensOne() {
        logIn();
        createAlertOnServer("IT in Yangon", "1", "7", "1");
        ShowAlertDetailActivity detail = openFromList("IT in Yangon");
        waitFor("the matching job", () -> shows(detail, "Network Engineer"));
        assertEquals("IT in Yangon", detail.getSupportActionBar().getTitle());
        // A job that does not match the alert must not be listed, and the empty view stays hidden
        // while there are matches.
        assertFalse(shows(detail, "Software Developer (Android)"));
        assertEquals(View.GONE, detail.findViewById(R.id.empty_view).getVisibility());

        RecyclerView jobs = detail.findViewById(R.id.jobs_in_show_alert);
        row(jobs, 0).itemView.performClick();
        // The first row's tap must carry listing id 1002; peeking leaves the intent queued so
        // follow can still start the listing from it.
        assertEquals("1002", org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity().getStringExtra("listing_id"));
        ShowJobListingActivity listing = follow(detail, ShowJobListingActivity.class);
        waitFor("the listing", () -> shows(listing, "Network Engineer"));
    }

    @Test
    public void anAlertWithNoMatchesShowsTheEmptyMessage() {
        logIn();
        createAlertOnServer("Nursing in Yangon", "1", "5", "1");
        ShowAlertDetailActivity detail = openFromList("Nursing in Yangon");
        waitFor("the empty message", () -> detail.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // With no matches the adapter holds no rows and the progress view is hidden as well.
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.jobs_in_show_alert)).getAdapter().getItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.alert_slider_progress).getVisibility());
    }

    @Test
    public void withoutAnAlertIdTheScreenSaysSoAndCloses() {
        logIn();
        // Started with no extras at all, the screen finishes at once and says it cannot find the
        // alert.
        ShowAlertDetailActivity detail = launch(ShowAlertDetailActivity.class, new Intent(app, ShowAlertDetailActivity.class)).get();
        assertTrue(detail.isFinishing());
        assertEquals(app.getString(R.string.error_cant_find_alert_error), ShadowToast.getTextOfLatestToast());
    }
}
