/*
 * Exercises the alerts list against the test server. It covers loading, a refresh that picks up
 * alerts created elsewhere, deleting through the confirmation dialog, the empty message, the add
 * button hidden at three alerts, and error reporting while the server is in maintenance. Each test
 * logs in first and creates its alerts on the server. It then polls the screen's text, since loads
 * and deletes are answered asynchronously.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The job alerts list (ShowAlertsActivity, opened as FindActivity opens it): refresh and delete. */
public class ShowAlertsActivityTest extends AlertsTestBase {

    private ShowAlertsActivity openAlerts() {
        return launch(ShowAlertsActivity.class, new Intent(app, ShowAlertsActivity.class)).get();
    }

    @Test
    public void listsRefreshesAndDeletesTheUsersAlerts() {
        logIn();
        createAlertOnServer("Accounting in Yangon", "1", "1", "1");
        ShowAlertsActivity alerts = openAlerts();
        waitFor("the server's alert", () -> shows(alerts, "Accounting in Yangon"));
        assertTrue(shows(alerts, "Accounting & Finance | Yangon"));
        assertTrue(shows(alerts, "Full Time"));
        // The expiry line is six months after today, formatted dd MMM yyyy in English; an alert
        // created in March, for example, reads as expiring in September.
        assertTrue(shows(alerts, "Expires on " + LocalDate.now().plusMonths(6)
                .format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH))));

        createAlertOnServer("Teaching in Mandalay", "2", "10", "2");
        // onRefresh is called directly instead of by a swipe, and reloads the list from the
        // server.
        alerts.onRefresh();
        waitFor("the alert made elsewhere", () -> shows(alerts, "Teaching in Mandalay"));

        // Newest first, under the list's header row.
        RecyclerView list = alerts.findViewById(R.id.activity_show_alerts_recyclerview);
        // Row 1 holds the newest alert, so this deletes the one just created; YES confirms, and
        // the server is left with only the first alert.
        row(list, 1).itemView.findViewById(R.id.jobalert_view_delete).performClick();
        pressDialogButton(YES);
        waitFor("the deleted alert to go", () -> !shows(alerts, "Teaching in Mandalay"));
        assertTrue(shows(alerts, "Accounting in Yangon"));
        assertEquals(Collections.singletonList("Accounting in Yangon"), alertTitlesOnServer());
    }

    @Test
    public void emptyListShowsItsMessageAndThreeAlertsHideTheAddButton() {
        logIn();
        ActivityController<ShowAlertsActivity> controller = launch(ShowAlertsActivity.class, new Intent(app, ShowAlertsActivity.class));
        ShowAlertsActivity alerts = controller.get();
        View empty = alerts.findViewById(R.id.activity_show_alerts_empty);
        View add = alerts.findViewById(R.id.activity_show_alerts_fab);
        waitFor("the empty list", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, add.getVisibility());

        // Three alerts on the server are enough for the refreshed list to hide both the empty
        // message and the add button.
        for (String title : Arrays.asList("One", "Two", "Three")) {
            createAlertOnServer(title, "1", "1", "1");
        }
        alerts.onRefresh();
        waitFor("three alerts", () -> shows(alerts, "Three"));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.GONE, add.getVisibility());
    }

    @Test
    public void serverErrorsAreReported() {
        logIn();
        createAlertOnServer("Accounting in Yangon", "1", "1", "1");
        ShowAlertsActivity alerts = openAlerts();
        waitFor("the server's alert", () -> shows(alerts, "Accounting in Yangon"));

        // With the server in maintenance the delete reports the update error, the alert stays
        // listed, and the refresh spinner is not left running.
        server.setMaintenance(true);
        RecyclerView list = alerts.findViewById(R.id.activity_show_alerts_recyclerview);
        row(list, 1).itemView.findViewById(R.id.jobalert_view_delete).performClick();
        pressDialogButton(YES);
        waitFor("the delete error", () -> shows(alerts, app.getString(R.string.error_update_alerts)));
        assertTrue(shows(alerts, "Accounting in Yangon"));
        assertFalse(((SwipeRefreshLayout) alerts.findViewById(R.id.activity_show_alerts_swipe_refresh)).isRefreshing());

        // Opened again, its own load fails: the spinner it started stops.
        ShowAlertsActivity again = openAlerts();
        waitFor("the load error", () -> shows(again, app.getString(R.string.error_update_alerts)));
        // The spinner the second screen started for its own load must also stop once that load
        // fails.
        assertFalse(((SwipeRefreshLayout) again.findViewById(R.id.activity_show_alerts_swipe_refresh)).isRefreshing());
    }
}
