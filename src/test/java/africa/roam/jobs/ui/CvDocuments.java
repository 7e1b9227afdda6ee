/*
 * A read-only ContentProvider that stands in for the device's documents when the app asks a file
 * picker for a CV. serve registers the provider, registers a stream of PDF bytes on the resolver
 * for the document's content address, and adds a picker activity that answers ACTION_GET_CONTENT
 * for any type. The app can then resolve its intent and read the document's name, size and type.
 * query and getType work only from the address's last segment, and any write throws.
 */
package africa.roam.jobs.ui;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The device's documents as a file picker hands them to the app: content://test.documents/<name> (name, size, type: a .png is an image, else a PDF). */
public class CvDocuments extends ContentProvider {

    static final String AUTHORITY = "test.documents";
    /**
     * Every served document reads as these bytes and reports their length as its size, whatever
     * its name.
     */
    static final byte[] PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    /** Puts the document on the device, with a file picker that answers the app's requests for a document. */
    static Uri serve(Context context, String name) throws IntentFilter.MalformedMimeTypeException {
        // The name becomes the last path segment, which query and getType read back.
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + name);
        Robolectric.setupContentProvider(CvDocuments.class, AUTHORITY);
        Shadows.shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PDF));
        // The picker is registered under the platform's documents UI component, with a filter for
        // GET_CONTENT of any type in the default category, so the app's request resolves to an
        // activity.
        ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        Shadows.shadowOf(context.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        Shadows.shadowOf(context.getPackageManager()).addIntentFilterForActivity(picker, filter);
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // One row with only display name and size; the projection, selection and sort order are
        // not used.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{uri.getLastPathSegment(), PDF.length});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // A name ending in ".png" is an image; anything else, including a name with no extension,
        // is reported as a PDF.
        return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "application/pdf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes throw instead of being ignored.
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("read-only");
    }
}
