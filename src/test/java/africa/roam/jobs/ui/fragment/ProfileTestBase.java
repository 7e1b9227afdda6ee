/*
 * Drives the profile screens for the tests that extend it. openProfile logs the seed user in on
 * the login screen and opens the overview activity, child() and waitForChild follow which fragment
 * the profile host is showing, row(), find() and shows() reach into its lists and views, and the
 * picker and dialog helpers operate the app's dialogs. Server state is checked over HTTP through
 * call(), which serverProfile(), section() and addToServer() build on. openProfile must run first
 * in each test, since child(), row(), startedPick and the flow helper all read the overview field
 * it sets.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.ui.LoginActivity;
import africa.roam.jobs.ui.OverviewActivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Consumer;
import java.util.function.Predicate;

import mm.com.myjobs.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile's tests: the seed user logs in on the login screen, the profile opens as the app opens it. */
public abstract class ProfileTestBase extends AppTestBase {

    /**
     * The overview is set by openProfile and is null until then.
     */
    protected OverviewActivity overview;

    protected OverviewActivity openProfile(boolean launchEdit) {
        // The login screen is built and set up directly, and the seed credentials are typed and
        // submitted the way a user would enter them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app, null)).setup().get();
        setText(login.getWindow().getDecorView(), R.id.email, "demo@example.com");
        setText(login.getWindow().getDecorView(), R.id.password, "password1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // The login counts as done once its activity is finishing.
        waitFor("the login", login::isFinishing);
        overview = launch(OverviewActivity.class, OverviewActivity.createIntent(app, launchEdit)).get();
        // Forget what the login started (the main screen): only the profile's own starts are seen.
        while (shadowOf(overview).getNextStartedActivityForResult() != null) { }
        // Without launchEdit the overview is ready once the seed user's name shows. With
        // launchEdit the callers wait for the editor instead.
        if (!launchEdit) waitFor("the profile", () -> shows(overview, "Demo User"));
        return overview;
    }

    /** The shown child of the profile host. */
    protected Fragment child() {
        // The host fragment sits in the activity's container, and the visible page is the host's
        // own child in the profile container. This returns null while either is missing.
        Fragment host = overview.getSupportFragmentManager().findFragmentById(R.id.activity_overview_container);
        return host.getChildFragmentManager().findFragmentById(R.id.fragment_profile_container);
    }

    protected <T extends Fragment> T waitForChild(Class<T> type) {
        // The fragment must also be resumed, so its view exists and accepts clicks when the caller
        // receives it.
        waitFor(type.getSimpleName(), () -> type.isInstance(child()) && child().isResumed());
        return type.cast(child());
    }

    /** The row at this position of the shown list, laid out. */
    protected View row(int position) {
        // The first RecyclerView found depth-first in the shown child's view is taken as its list.
        RecyclerView list = find(child().getView(), RecyclerView.class);
        waitFor("a list", () -> list.getAdapter() != null);
        list.scrollToPosition(position);
        // An exact 1080x1920 measure and layout makes the list bind the row it was scrolled to.
        // Unbound rows have no view holder, and the assert below then fails with the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * This is a depth-first, pre-order search that checks the view itself before its children and
     * returns the first match, or null if none.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether a shown view in this view holds this text. */
    protected static boolean shows(View view, String text) {
        // A view that is not VISIBLE, whether gone or invisible, hides its whole subtree from the
        // search.
        if (view.getVisibility() != View.VISIBLE) return false;
        // The text must match a TextView's whole text exactly; a substring does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    protected static void setText(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String error(View root, int id) {
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        // This returns null when the field has no error set, so callers can tell that no error was
        // shown.
        return error == null ? null : error.toString();
    }

    protected static AlertDialog shownAlert() {
        // The wait requires an AlertDialog that is actually showing, so a closed earlier dialog
        // still counted as latest does not satisfy it.
        waitFor("a dialog", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        return (AlertDialog) latestDialog();
    }

    /** Taps the items with these labels in the list of the dialog shown. */
    protected static void tapItems(AlertDialog dialog, String... labels) {
        ListView items = dialog.getListView();
        for (String label : labels) {
            // Each label is searched from index 0 of the dialog's adapter. The label must be among
            // the items, because the search has no end bound.
            int i = 0;
            while (!label.contentEquals(items.getAdapter().getItem(i).toString())) i++;
            // Position and id are both passed as i, so the dialog's click listener receives the
            // item's index.
            items.performItemClick(null, i, i);
        }
    }

    /** Opens a picker field and picks this label. */
    protected static void pick(View root, int fieldId, String label) {
        root.findViewById(fieldId).performClick();
        AlertDialog dialog = shownAlert();
        tapItems(dialog, label);
        // The wait for the dialog to close makes sure the picked value is applied before the
        // caller moves on.
        waitFor("the picker to close", () -> !dialog.isShowing());
    }

    /** Opens a date field and sets this date (month 1-12). */
    protected static void pickDate(View root, int fieldId, int year, int month, int day) {
        root.findViewById(fieldId).performClick();
        waitFor("a date picker", () -> latestDialog() instanceof DatePickerDialog && latestDialog().isShowing());
        DatePickerDialog dialog = (DatePickerDialog) latestDialog();
        // The month parameter runs 1-12, but the dialog counts months from 0, so March passed as 3
        // is set as 2.
        dialog.updateDate(year, month - 1, day);
        // The positive button commits the date to the field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the date picker to close", () -> !dialog.isShowing());
    }

    /** Presses a button of the dialog shown. */
    protected static void answer(int which) {
        AlertDialog dialog = shownAlert();
        dialog.getButton(which).performClick();
        waitFor("the dialog to close", () -> !dialog.isShowing());
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** An app that answers a file or image pick. */
    protected static ResolveInfo picker() {
        // The ResolveInfo names an activity so the package manager can resolve a pick intent
        // registered with it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.documentsui";
        info.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        return info;
    }

    /** The file or image pick the profile started last. */
    protected Intent startedPick() {
        ShadowActivity.IntentForResult started;
        // Activities started for a result are drained in order, skipping any that are not
        // ACTION_GET_CONTENT. The assert fails if the queue runs out before a pick is found.
        do {
            started = shadowOf(overview).getNextStartedActivityForResult();
            assertNotNull("no pick started", started);
        } while (!Intent.ACTION_GET_CONTENT.equals(started.intent.getAction()));
        return started.intent;
    }

    /**
     * A section's entry added from its card on the profile, edited from the section's list and
     * deleted there; each step checked on the server.
     */
    protected void addEditDelete(int card, Class<? extends Fragment> editor, Class<? extends Fragment> list, String section, int save,
                                 Consumer<View> fill, String shown, Consumer<View> edit, Predicate<JsonObject> edited) {
        // The section must be empty on the server at the start, so the added entry is index 0 and
        // row 1 of the list.
        openProfile(false);
        row(card).findViewById(R.id.pl_main_card).performClick();
        fill.accept(waitForChild(editor).getView());
        // The save button is looked up on the current child, which is still the editor just
        // filled.
        child().getView().findViewById(save).performClick();
        waitForChild(ProfileFragment2.class);
        // The assertion message is the expected text, so a failure names what was missing from the
        // server entry.
        assertTrue(shown, section(section).get(0).toString().contains(shown));
        waitFor("the entry on its card", () -> shows(row(card), shown));

        row(card).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(list);
        row(1).findViewById(R.id.profile_edit_delete_layout_edit).performClick();
        edit.accept(waitForChild(editor).getView());
        child().getView().findViewById(save).performClick();
        waitForChild(ProfileFragment2.class);
        // Size 1 after the edit shows the entry was updated in place rather than added a second
        // time.
        waitFor("the edit on the server", () -> section(section).size() == 1 && edited.test(section(section).get(0).getAsJsonObject()));

        row(card).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(list);
        row(1).findViewById(R.id.profile_edit_delete_layout_delete).performClick();
        // The positive answer confirms the delete, and the wait ends only when the server section
        // is empty.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("the deletion", () -> section(section).size() == 0);
    }

    /** The seed user's profile on the server, with every section. */
    protected static JsonObject serverProfile() {
        // The include list asks the server to embed all six sections in the profile, and section()
        // reads each one back from its "data" array.
        return call("GET", "v1/customer/profile?include=educations,experiences,associations,languages,certifications,portfolios", null)
                .getAsJsonObject("data");
    }

    protected static JsonArray section(String name) {
        return serverProfile().getAsJsonObject(name).getAsJsonArray("data");
    }

    /** Adds an entry to a section on the server, as another device would. */
    protected static void addToServer(String section, String entryJson) {
        // The entry is wrapped in an array under the section's key. For example, "languages" with
        // {"language_id": 2, "language_level_id": 3} posts {"languages": [{"language_id": 2,
        // "language_level_id": 3}]}.
        call("POST", "v1/customer/profile/" + section, "{\"" + section + "\": [" + entryJson + "]}");
    }

    protected static JsonObject call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            c.setRequestMethod(method);
            // Each request authenticates as the seed user with HTTP Basic credentials,
            // independently of the app's own session.
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("demo@example.com:password1".getBytes(StandardCharsets.UTF_8)));
            // A body is written only for calls that pass one, so a GET with a null body sends no
            // content type.
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            // For an HTTP error status getInputStream throws an IOException. That and any parse
            // failure become an AssertionError, so the test fails at the call.
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
