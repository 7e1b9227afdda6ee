package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;

import java.io.ByteArrayInputStream;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The CV card: a picked file uploaded in Base64 under a title, opened, and deleted. */
public class CvUploadTest extends ProfileTestBase {

    static final byte[] PDF = "%PDF-1.4 a CV".getBytes();

    /** The documents app's side of a pick: a PDF's type, name and size (its bytes are registered with the resolver). */
    public static class Documents extends ContentProvider {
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

    private static JsonArray cvs() {
        return get("v1/customer/resume").getAsJsonArray("data");
    }

    @Test
    public void pickedCvIsUploadedOpenedAndDeleted() {
        Robolectric.setupContentProvider(Documents.class, "documents.test");
        Uri picked = Uri.parse("content://documents.test/cv.pdf");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(PDF));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openProfile(false);
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(getContent, picker());

        row(10).findViewById(R.id.pl_cv_layout_add_view).performClick();
        Intent started = shadowOf(overview).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        shadowOf(overview).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor("the title dialog", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog title = (AlertDialog) latestDialog();
        ((EditText) findEditText(title.getWindow().getDecorView())).setText("My CV");
        title.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("the CV on the server", () -> cvs().size() == 1);
        assertEquals("My CV", cvs().get(0).getAsJsonObject().get("title").getAsString());
        waitFor("the CV on its card", () -> holds(row(10), "My CV"));
        String path = cvs().get(0).getAsJsonObject().get("path").getAsString();
        assertArrayEquals(PDF, download(path));

        row(10).findViewById(R.id.pl_cv_layout_line_one_container).performClick();
        Intent view = shadowOf(overview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(path, view.getDataString());

        row(10).findViewById(R.id.pl_cv_layout_change_cv).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("the deletion", () -> cvs().size() == 0);
        waitFor("the empty CV card", () -> ((TextView) row(10).findViewById(R.id.pl_cv_layout_hint)).getText().length() > 0
                && holds(row(10), ((TextView) row(10).findViewById(R.id.pl_cv_layout_hint)).getText().toString()));
    }

    private static byte[] download(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static android.view.View findEditText(android.view.View v) {
        if (v instanceof EditText) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View r = findEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
