package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** For the listing, apply and applications tests: a user logged in through the app's own login screen, and the server asked what it holds. */
public abstract class DetailTestBase extends AppTestBase {

    protected static final String PASSWORD = "password1";
    /** The seed user's e-mail address, until a test changes it. */
    protected String email = "demo@example.com";
    /** The listing screen applyFor went through. */
    protected ShowJobListingActivity detail;

    /** Logs in on the login screen, as a user would, until it has loaded the profile and closed. */
    protected void logIn() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app, "mm")).setup();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitFor("the login screen to close", login::isFinishing);
        screen.pause().stop().destroy();
        // Opened as the first screen, it started the main screen too: not the one under test.
        shadowOf(login).getNextStartedActivity();
    }

    /** What the server answers the seed user on this path (its JSON). */
    protected String serverGet(String path) throws Exception {
        return serverCall("GET", path, null);
    }

    /** The seed user's call to the server from elsewhere (the web site, another phone): its answer. */
    protected String serverCall(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((email + ":" + PASSWORD).getBytes(), Base64.NO_WRAP));
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Logs in, opens the listing and taps apply, as the user does. */
    protected ApplyActivity applyFor(String id) {
        logIn();
        detail = launch(ShowJobListingActivity.class, ShowJobListingActivity.createIntent(app, id, "", "mm")).get();
        waitFor("the listing", () -> detail.findViewById(R.id.fab_listing_apply).isEnabled()
                && detail.findViewById(R.id.show_job_slider_progress).getVisibility() == View.GONE);
        EventBus.getDefault().removeStickyEvent(ProfileRefreshEvent2.class);
        detail.findViewById(R.id.fab_listing_apply).performClick();
        ApplyActivity apply = follow(detail, ApplyActivity.class);
        // At a person's pace: once the screen's own profile reload has answered (the profile the
        // login loaded may have been read before the lookups), and the screen has shown it.
        waitFor("the profile", () -> EventBus.getDefault().getStickyEvent(ProfileRefreshEvent2.class) != null
                && apply.findViewById(R.id.activity_apply_progress_bar).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        return apply;
    }

    /** Answers the listing's question at this position and saves the answer. */
    protected static void answer(ApplyActivity apply, int question, String text) {
        View row = ((ViewGroup) apply.findViewById(R.id.activity_apply_dynamic_layout)).getChildAt(question);
        ((EditText) row.findViewById(R.id.edit_answer)).setText(text);
        row.findViewById(R.id.button_save).performClick();
    }

    /** Chooses the CV file: adds one through the document picker, names it, and waits for the upload. */
    protected void uploadCv(ApplyActivity apply) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri cv = Uri.parse("content://documents.test/cv.pdf");
        Robolectric.setupContentProvider(Documents.class, "documents.test");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(cv, () -> new ByteArrayInputStream(Documents.PDF));
        apply.findViewById(R.id.activity_apply_physical_radio).performClick();
        apply.findViewById(R.id.activity_apply_physical_cv_view).findViewById(R.id.pl_cv_layout_add_view).performClick();
        Intent picker = shadowOf(apply).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(cv));
        AlertDialog title = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(title).getView()).setText("My CV");
        title.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the uploaded CV", () -> shows(apply, "My CV"));
    }

    /** The device's documents: one PDF. */
    public static class Documents extends ContentProvider {
        static final byte[] PDF = "%PDF-1.4 curriculum vitae".getBytes();
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[]{"cv.pdf", PDF.length});
            return c;
        }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
