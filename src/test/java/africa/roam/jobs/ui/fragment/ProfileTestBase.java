package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertNotNull;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.ui.LoginActivity;
import africa.roam.jobs.ui.OverviewActivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import mm.com.myjobs.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The profile screens' tests: the seed user logged in through the login screen, the profile opened as the app opens it. */
public abstract class ProfileTestBase extends AppTestBase {

    protected OverviewActivity overview;

    protected void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app, null)).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("password1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitFor("the login", login::isFinishing);
    }

    /** Logs in and opens the profile; waits for the landing list with the seed user's name. */
    protected OverviewActivity openProfile(boolean launchEdit) {
        logIn();
        overview = launch(OverviewActivity.class, OverviewActivity.createIntent(app, launchEdit)).get();
        // Forget what the login started (the main screen), so only the profile's own starts are seen.
        while (org.robolectric.Shadows.shadowOf(overview).getNextStartedActivityForResult() != null) { }
        if (!launchEdit) {
            waitFor("the profile", () -> shows(overview, "Demo User"));
        }
        return overview;
    }

    /** The shown child fragment of the profile host. */
    protected Fragment child() {
        Fragment host = overview.getSupportFragmentManager().findFragmentById(R.id.activity_overview_container);
        return host.getChildFragmentManager().findFragmentById(R.id.fragment_profile_container);
    }

    protected <T extends Fragment> T waitForChild(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(child()) && child().isResumed());
        return type.cast(child());
    }

    /** The row at this position of the shown list, scrolled into view. */
    protected View row(int position) {
        RecyclerView list = child().getView().findViewWithTag("list");
        if (list == null) list = findRecycler(child().getView());
        RecyclerView recycler = list;
        waitFor("a list", () -> recycler.getAdapter() != null);
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Whether a shown view in this row holds this text. */
    protected static boolean holds(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (holds(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static boolean shows(View view, String text) {
        return holds(view, text);
    }

    protected static void setText(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Opens a picker field and picks the item with this label in the dialog that shows. */
    protected void pick(View root, int fieldId, String label) {
        root.findViewById(fieldId).performClick();
        waitFor("a picker", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.contentEquals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                waitFor("the picker to close", () -> !dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    /** Opens a date field and sets this date (month 1-12) in the date picker that shows. */
    protected static void pickDate(View root, int fieldId, int year, int month, int day) {
        root.findViewById(fieldId).performClick();
        waitFor("a date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the date picker to close", () -> !dialog.isShowing());
    }

    /** Presses a button of the alert dialog shown last. */
    protected static void answer(int which) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        waitFor("the dialog to close", () -> !dialog.isShowing());
    }

    /** The seed user's profile as the server now holds it, with every section. */
    protected static JsonObject serverProfile() {
        return get("v1/customer/profile?include=educations,experiences,associations,languages,certifications,portfolios");
    }

    /** The entries of one section of the profile as the server now holds it. */
    protected static com.google.gson.JsonArray section(String name) {
        return serverProfile().getAsJsonObject("data").getAsJsonObject(name).getAsJsonArray("data");
    }

    /** Deletes the first entry of the shown section list through its row's delete button and the confirmation. */
    protected void deleteFirstRow(String section) {
        row(1).findViewById(R.id.profile_edit_delete_layout_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("the deletion", () -> section(section).size() == 0);
    }

    protected static JsonObject get(String path) {
        return call("GET", path, null);
    }

    /** Adds an entry to a section of the seed user's profile on the server, as another device would. */
    protected static void addToServer(String section, String entryJson) {
        call("POST", "v1/customer/profile/" + section, "{\"" + section + "\": [" + entryJson + "]}");
    }

    private static JsonObject call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                    "demo@example.com:password1".getBytes(StandardCharsets.UTF_8)));
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An app that answers a file or image pick. */
    protected static ResolveInfo picker() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.documentsui";
        info.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        return info;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
