/*
 * Reads a content Uri into a Base64 string and looks up its display name, MIME type and size
 * through the ContentResolver. readAsBase64 first fills a FileInfo through queryMetadata and sizes
 * its buffer from that size. It then reads the whole stream into memory at once.
 */
package africa.roam.jobs.support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import storage.files.FileUtils;

public class FileContentReader extends FileUtils {

    public static String readAsBase64(Context context, final Uri fileUri) throws IOException {
        final FileInfo fileInfo = new FileInfo();
        queryMetadata(context, fileUri, fileInfo);

        InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
        String encodedCvFileData;
        try {
            // The buffer length comes from the size that queryMetadata reported, and readFully
            // fills exactly that many bytes.
            byte[] cvFileData = new byte[(int) fileInfo.size]; // Should convert to chunks
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            dataInputStream.readFully(cvFileData);
            encodedCvFileData = Base64.encodeToString(cvFileData, Base64.DEFAULT);
        } finally {
            // Closing in finally releases the stream even when reading or encoding throws.
            inputStream.close();
        }

        return encodedCvFileData;
    }

    /**
     * Fills the given FileInfo in place and returns it; when the query gives no cursor, only
     * mimeType is set.
     */
    public static FileInfo queryMetadata(Context context, Uri fileUri, FileInfo fileInfo) {
        fileInfo.mimeType = context.getContentResolver().getType(fileUri);

        final Cursor cursor = context.getContentResolver()
                .query(fileUri, null, null, null, null);

        if (cursor != null) {
            try {
                final int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                final int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                // Reads the first row only, and a null display name is stored as an empty string.
                cursor.moveToFirst();
                fileInfo.displayName = cursor.getString(displayNameIndex) != null ? cursor.getString(displayNameIndex) : "";
                fileInfo.size = cursor.getLong(sizeIndex);
            } finally {
                cursor.close();
            }
        }

        return fileInfo;
    }
}
