/*
 * Drives the profile's CV card against a fake documents app. Each test first calls
 * openWithDocuments, which registers a provider reporting the chosen type, name and size, serves
 * the PDF bytes through the resolver and makes a GET_CONTENT intent resolvable. Taps on the card
 * start a pick, answerPicker returns the picked URI, and titleDialog fills the title prompt.
 * Results are read back from the server through cvs().
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;

import java.io.ByteArrayInputStream;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The CV card: a picked file uploaded in Base64 under a title, opened, and deleted. */
public class CvUploadTest extends ProfileTestBase {

    static final byte[] PDF = "%PDF-1.4 a CV".getBytes();
    /**
     * Static because Robolectric creates the provider below from its class. getType reads it on
     * every call, so changing it mid-test changes what the next pick reports.
     */
    static String type;

    /** The documents app's side of a pick: the file's type, name and size (its bytes are given to the resolver). */
    public static class Documents extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return type; }
        /**
         * Ignores the projection and selection and always answers with one row: the name cv.pdf
         * and the byte length of PDF as its size.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[]{"cv.pdf", PDF.length});
            return c;
        }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static JsonArray cvs() {
        return call("GET", "v1/customer/resume", null).getAsJsonArray("data");
    }

    private final Uri picked = Uri.parse("content://documents.test/cv.pdf");

    /** A documents app holding the file, the profile open; the storage permission granted or not. */
    private void openWithDocuments(String fileType, boolean permitted) {
        type = fileType;
        Robolectric.setupContentProvider(Documents.class, "documents.test");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(PDF));
        // Without the grant, the card is left to request the permission, which
        // pickerWaitsForTheStoragePermission relies on.
        if (permitted) shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openProfile(false);
        // Registered after the profile opens, this gives a GET_CONTENT intent of any type a
        // resolving activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), picker());
    }

    /** The picker the card's add button started, answered with this result. */
    private void answerPicker(int result) {
        // Sends the result for the intent startedPick() returns, with the picked URI as data even
        // when the result is RESULT_CANCELED.
        shadowOf(overview).receiveResult(startedPick(), result, new Intent().setData(picked));
    }

    private boolean pickStarted() {
        // Takes started-for-result intents off the shadow's queue until one is a GET_CONTENT pick.
        // Entries it reads are consumed, so a later call sees only activities started since.
        for (ShadowActivity.IntentForResult s; (s = shadowOf(overview).getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_GET_CONTENT.equals(s.intent.getAction())) return true;
        }
        return false;
    }

    private AlertDialog titleDialog(String title) {
        AlertDialog dialog = shownAlert();
        // Types into the first EditText found in the alert's window; an empty string leaves the
        // title blank.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(title);
        return dialog;
    }

    private boolean cardIsIdle() {
        // The card counts as idle when its add button shows and its progress bar does not; right
        // after a tap on add, this is false.
        View card = row(10);
        return card.findViewById(R.id.pl_cv_layout_add_view).getVisibility() == View.VISIBLE
                && card.findViewById(R.id.pl_cv_layout_progress_bar).getVisibility() != View.VISIBLE;
    }

    @Test
    public void pickedCvIsUploadedOpenedAndDeleted() {
        openWithDocuments("application/pdf", true);
        row(10).findViewById(R.id.pl_cv_layout_add_view).performClick();
        answerPicker(Activity.RESULT_OK);
        titleDialog("My CV").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The upload is asynchronous, so the server is polled until it lists one CV.
        waitFor("the CV on the server", () -> cvs().size() == 1);
        assertEquals("My CV", cvs().get(0).getAsJsonObject().get("title").getAsString());
        waitFor("the CV on its card", () -> shows(row(10), "My CV"));
        String path = cvs().get(0).getAsJsonObject().get("path").getAsString();
        // The stored file must match the original bytes exactly.
        assertArrayEquals(PDF, download(path));

        row(10).findViewById(R.id.pl_cv_layout_line_one_container).performClick();
        // Tapping the first line must start an ACTION_VIEW on the stored path.
        Intent view = shadowOf(overview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(path, view.getDataString());

        row(10).findViewById(R.id.pl_cv_layout_change_cv).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("the deletion", () -> cvs().size() == 0);
        waitFor("the empty CV card", () -> cardIsIdle() && row(10).findViewById(R.id.pl_cv_layout_hint_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void fileOfAnotherTypeIsRejected() {
        openWithDocuments("image/png", true);
        row(10).findViewById(R.id.pl_cv_layout_add_view).performClick();
        answerPicker(Activity.RESULT_OK);
        // A PNG is refused with the type-and-size message and a retry action, and nothing reaches
        // the server.
        waitFor("the error", () -> shows(overview, "Please choose a PDF, Word or RTF file of at most 10 MB."));
        assertTrue(shows(overview, "Try again"));
        assertEquals(0, cvs().size());

        // The provider reads this field on each getType call, so the retry is reported as a PDF
        // without registering anything again.
        type = "application/pdf";
        waitFor("the card back", this::cardIsIdle);
        row(10).findViewById(R.id.pl_cv_layout_add_view).performClick();
        answerPicker(Activity.RESULT_OK);
        titleDialog("My CV").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the CV on the server", () -> cvs().size() == 1);
    }

    @Test
    public void cancelledPickOrTitleUploadsNothing() {
        openWithDocuments("application/pdf", true);
        row(10).findViewById(R.id.pl_cv_layout_add_view).performClick();
        assertFalse(cardIsIdle());
        answerPicker(Activity.RESULT_CANCELED);
        waitFor("the card back", this::cardIsIdle);

        row(10).findViewById(R.id.pl_cv_layout_add_view).performClick();
        answerPicker(Activity.RESULT_OK);
        // A blank title is refused with a toast, and the card returns to idle.
        titleDialog("").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the title's error", () -> "Please enter a title for your CV.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the card back", this::cardIsIdle);

        row(10).findViewById(R.id.pl_cv_layout_add_view).performClick();
        answerPicker(Activity.RESULT_OK);
        // Cancelling the title prompt also uploads nothing.
        titleDialog("My CV").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the card back", this::cardIsIdle);
        assertEquals(0, cvs().size());
    }

    @Test
    public void pickerWaitsForTheStoragePermission() {
        openWithDocuments("application/pdf", false);
        row(10).findViewById(R.id.pl_cv_layout_add_view).performClick();
        // Without the permission, the tap only requests READ_EXTERNAL_STORAGE.
        assertFalse(pickStarted());
        ShadowActivity.PermissionsRequest request = shadowOf(overview).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // A denial starts no pick; only the later grant leads to a pick that answerPicker can
        // answer.
        overview.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(pickStarted());
        overview.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        answerPicker(Activity.RESULT_OK);
        titleDialog("My CV").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the CV on the server", () -> cvs().size() == 1);
    }

    private static byte[] download(String url) {
        // Reads the whole body from the stored path. An IOException becomes an AssertionError so
        // the test fails with the cause attached.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
