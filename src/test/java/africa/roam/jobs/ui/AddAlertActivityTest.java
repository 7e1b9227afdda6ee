/*
 * Robolectric tests that drive the job-alert screens through their views against the test server,
 * then check what the server stored by calling it directly as the seed user. Each test first logs
 * in through logIn, because the pickers' choices come from lookups loaded at login. The add and
 * edit tests move between screens the way Android would: the covering screen is paused and
 * stopped, the next screen is taken with follow, and its result is handed back by hand so the
 * earlier screen reloads. The third test walks the save button through each missing field, then
 * through a server failure.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Collections;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Adding a job alert from the alerts list and editing one from its detail (AddAlertActivity and its pickers). */
public class AddAlertActivityTest extends AlertsTestBase {

    /**
     * Clicks the view and then runs the main looper's queued tasks, so whatever the click posts
     * (here a validation message) is on screen before the next assertion.
     */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Picker fields are EditTexts too, so this reads both typed and chosen values.
     */
    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void addsAnAlertChosenWithThePickers() {
        logIn();
        ActivityController<ShowAlertsActivity> list = launch(ShowAlertsActivity.class, new Intent(app, ShowAlertsActivity.class));
        ShowAlertsActivity alerts = list.get();
        // The empty view showing marks the end of the list's first load, so the add button is
        // tapped on a settled screen.
        waitFor("the empty list", () -> alerts.findViewById(R.id.activity_show_alerts_empty).getVisibility() == View.VISIBLE);
        alerts.findViewById(R.id.activity_show_alerts_fab).performClick();
        // The list goes to the background as it would when the add screen covers it; restart and
        // resume below bring it back.
        list.pause().stop();
        AddAlertActivity add = follow(alerts, AddAlertActivity.class);

        ((EditText) add.findViewById(R.id.activity_add_alert_title)).setText("Android jobs");
        // choose opens the field's dialog and clicks the item with exactly this label; the test
        // fails if there is no such item.
        choose(add, R.id.activity_add_alert_location, "Yangon");
        choose(add, R.id.activity_add_alert_job_function, "IT & Software");
        choose(add, R.id.activity_add_alert_work_type, "Full Time");
        choose(add, R.id.activity_add_alert_industry, "Telecommunications");
        assertEquals("Yangon", text(add, R.id.activity_add_alert_location));
        assertEquals("IT & Software", text(add, R.id.activity_add_alert_job_function));
        add.findViewById(R.id.activity_add_alert_save).performClick();
        // Saving goes to the server asynchronously; the screen finishing is the sign that the save
        // succeeded.
        waitFor("the alert to be saved", add::isFinishing);

        // Reads the first alert back from the server, not from the app.
        JsonObject saved = callServer("GET", "v1/customer/alerts", null).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Android jobs", saved.get("title").getAsString());
        // The pickers send lookup ids, not labels: each choice arrives as a one-element array
        // holding the id as a string, e.g. Yangon as ["1"].
        assertEquals("[\"1\"]", saved.get("location_ids").toString());
        assertEquals("[\"7\"]", saved.get("category_ids").toString());
        assertEquals("[\"1\"]", saved.get("work_type_ids").toString());
        assertEquals("[\"8\"]", saved.get("industry_ids").toString());

        // The list gets a cancelled result with no data, so the new row can only come from the
        // list loading the server's alerts again.
        shadowOf(alerts).receiveResult(new Intent(app, AddAlertActivity.class), Activity.RESULT_CANCELED, null);
        list.restart().resume();
        waitFor("the new alert in the list", () -> shows(alerts, "Android jobs"));
    }

    @Test
    public void editsTheAlertFromItsDetail() {
        logIn();
        // The alert is made on the server with location, category and work type id "1" and no
        // industry, so the edit form must show the labels for those ids.
        long id = createAlertOnServer("Accounting in Yangon", "1", "1", "1");
        ActivityController<ShowAlertsActivity> list = launch(ShowAlertsActivity.class, new Intent(app, ShowAlertsActivity.class));
        ShowAlertsActivity alerts = list.get();
        waitFor("the server's alert", () -> shows(alerts, "Accounting in Yangon"));
        // row lays the list out first so that a view holder exists at adapter position 1 to be
        // clicked.
        row(alerts.findViewById(R.id.activity_show_alerts_recyclerview), 1).itemView.performClick();
        list.pause().stop();
        // The detail screen asks for its jobs in onCreate but listens only from onResume; holding
        // the server's answer until it has started keeps that answer from being lost.
        ShowAlertDetailActivity detail = followBeforeTheAnswer(alerts, ShowAlertDetailActivity.class);
        waitFor("the matching job", () -> shows(detail, "Junior Accountant"));
        detail.findViewById(R.id.fab).performClick();
        AddAlertActivity edit = follow(detail, AddAlertActivity.class);

        assertEquals("Accounting in Yangon", text(edit, R.id.activity_add_alert_title));
        assertEquals("Yangon", text(edit, R.id.activity_add_alert_location));
        assertEquals("Accounting & Finance", text(edit, R.id.activity_add_alert_job_function));
        assertEquals("Full Time", text(edit, R.id.activity_add_alert_work_type));
        // No industry was saved, so the field still shows its choice_industry prompt rather than a
        // label.
        assertEquals(app.getString(R.string.choice_industry), text(edit, R.id.activity_add_alert_industry));
        ((EditText) edit.findViewById(R.id.activity_add_alert_title)).setText("Engineering in Mandalay");
        choose(edit, R.id.activity_add_alert_location, "Mandalay");
        choose(edit, R.id.activity_add_alert_job_function, "Engineering");
        choose(edit, R.id.activity_add_alert_work_type, "Contract");
        choose(edit, R.id.activity_add_alert_industry, "Construction");
        edit.findViewById(R.id.activity_add_alert_save).performClick();
        waitFor("the alert to be saved", edit::isFinishing);

        JsonObject saved = callServer("GET", "v1/customer/alerts", null).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The same id and a single title show that the edit updated the alert in place instead of
        // adding a second one.
        assertEquals(id, saved.get("id").getAsLong());
        assertEquals(Collections.singletonList("Engineering in Mandalay"), alertTitlesOnServer());
        assertEquals("[\"2\"]", saved.get("location_ids").toString());
        assertEquals("[\"2\"]", saved.get("industry_ids").toString());

        // Once it gets the edit screen's result, the detail screen reloads: the title follows the
        // edit and the earlier matching job is replaced by one for the new criteria.
        shadowOf(detail).receiveResult(new Intent(app, AddAlertActivity.class), Activity.RESULT_CANCELED, null);
        waitFor("the job matching the edited alert", () -> shows(detail, "Site Engineer"));
        assertEquals("Engineering in Mandalay", detail.getSupportActionBar().getTitle());
        assertFalse(shows(detail, "Junior Accountant"));
    }

    @Test
    public void saveNamesTheFirstMissingFieldAndKeepsTheFormAfterAServerError() {
        logIn();
        AddAlertActivity add = launch(AddAlertActivity.class, new Intent(app, AddAlertActivity.class)).get();
        View save = add.findViewById(R.id.activity_add_alert_save);
        tap(save);
        // Each save names the first missing field in form order: title, then location, then job
        // function, then work type.
        assertTrue(shows(add, app.getString(R.string.error_choose_title)));
        ((EditText) add.findViewById(R.id.activity_add_alert_title)).setText("Android jobs");
        tap(save);
        assertTrue(shows(add, app.getString(R.string.error_choose_location)));
        choose(add, R.id.activity_add_alert_location, "Yangon");
        tap(save);
        assertTrue(shows(add, app.getString(R.string.error_choose_job_function)));
        choose(add, R.id.activity_add_alert_job_function, "IT & Software");
        tap(save);
        // For work type the expected message is the choice_work_type prompt itself, not an error_
        // string.
        assertTrue(shows(add, app.getString(R.string.choice_work_type)));
        // None of the refused saves reached the server.
        assertEquals(Collections.emptyList(), alertTitlesOnServer());

        choose(add, R.id.activity_add_alert_work_type, "Full Time");
        // With the server in maintenance mode the save fails; the progress bar must be hidden
        // again and the form left open with its values.
        server.setMaintenance(true);
        save.performClick();
        waitFor("the save error", () -> shows(add, app.getString(R.string.error_add_alert)));
        assertEquals(View.GONE, add.findViewById(R.id.fragment_education_add_edit_progress_bar).getVisibility());
        assertFalse(add.isFinishing());

        server.setMaintenance(false);
        save.performClick();
        waitFor("the alert to be saved", add::isFinishing);
        // The second save resent the same form, and only one alert exists, so the failed attempt
        // stored nothing.
        assertEquals(Collections.singletonList("Android jobs"), alertTitlesOnServer());
    }
}
