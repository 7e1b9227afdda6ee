/*
 * Static helpers that save and load data in the app's internal files directory. Objects use Java
 * serialization at a path directly under the files directory, while JSON objects and lists use
 * Gson under its "data" subdirectory, which getDataDirectory creates when it is missing. I/O
 * failures are logged rather than thrown, so readers return null or an empty list and writers
 * simply return.
 */
package storage.files;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.commons.io.IOUtils;

public class FileUtils {

    /**
     * Read a Java object from internal storage
     */
    public static Object readObject(Context context, String path) {
        // The streams start as null so the finally block can close whichever ones were opened, and
        // obj stays null unless the whole read succeeds.
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            fis = context.openFileInput(path);
            ois = new ObjectInputStream(fis);
            obj = ois.readObject();
            // These closes run only on success; the quiet closes in finally cover the paths where
            // an exception skipped them.
            ois.close();
            fis.close();
        } catch (ClassNotFoundException e) {
            Log.e("FileUtils", e.getMessage(), e);
        } catch (FileNotFoundException e) {
            // A missing file is logged only at info level, and the method then returns null.
            Log.i("FileUtils", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("FileUtils", e.getMessage(), e);
        } finally {
            IOUtils.closeQuietly(ois);
            IOUtils.closeQuietly(fis);
        }
        return obj;
    }

    /**
     * Write a Java object to internal storage
     */
    public static void writeObject(Context context, String path, Object object) {
        try {
            // The object file sits directly in the files directory, not under data, which matches
            // where openFileInput in readObject looks for it.
            File file = new File(context.getFilesDir(), path);
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileOutputStream truncates an existing file, so each call replaces the previously
            // stored object.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
                oos.close();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            Log.i("FileUtils", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("FileUtils", e.getMessage(), e);
        }
    }

    /**
     * Read a json file from the given {@code path}
     */
    public static <T> T readJson(Context context, String path, Class<T> cls) {
        try {
            File dataDir = getDataDirectory(context);
            File json = new File(dataDir, path);
            // A missing or zero-length file returns null without being opened, which also keeps
            // parseJson's Scanner from throwing on empty input.
            if (!json.exists() || json.length() == 0) {
                return null;
            }
            FileInputStream inputStream = new FileInputStream(json);
            try {
                return parseJson(inputStream, cls);
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        } catch (FileNotFoundException e) {
            Log.e("FileUtils", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Parse the given {@code inputStream} and give a {@link Object} of the type {@link Class<T>}
     * as result.
     */
    public static <T> T parseJson(InputStream inputStream, Class<T> cls) {
        // The \A delimiter matches only at the start of input, so next() returns the whole stream,
        // decoded as UTF-8, as one token; an empty stream makes next() throw
        // NoSuchElementException.
        Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
        String json = scanner.next();
        Gson gson = new Gson();
        // A new default Gson is built per call; malformed JSON raises a Gson runtime exception,
        // which readJson does not catch.
        return gson.fromJson(json, cls);
    }

    /**
     * Read a json array list from the given {@code path}
     */
    public static <T> List<T> readJsonList(Context context, String path, Type type) {
        // This empty list is returned when the file is absent or an IOException occurs; type must
        // describe a list, because fromJsonList casts Gson's result to List without checking.
        List<T> objectList = new ArrayList<>();
        File dataDir = getDataDirectory(context);
        File jsonArray = new File(dataDir, path);
        if (!jsonArray.exists()) {
            return objectList;
        }
        try {
            FileInputStream fis = new FileInputStream(jsonArray);
            String json;
            try {
                // IOUtils.toString without a charset uses the platform default, the same charset
                // IOUtils.write uses in writeJsonList.
                json = IOUtils.toString(fis);
            } finally {
                IOUtils.closeQuietly(fis);
            }
            objectList = fromJsonList(json, type);
        } catch (IOException e) {
            Log.e("FileUtils", e.getMessage(), e);
        }
        return objectList;
    }

    /**
     * Write a json array list to the given {@code path}
     */
    public static void writeJsonList(Context context, String path, List<?> objectList, Type type) {
        // Serializing happens before the file is touched, so a Gson failure leaves any existing
        // file unchanged.
        String jsonString = toJsonList(objectList, type);
        File dataDir = getDataDirectory(context);
        File jsonArray = new File(dataDir, path);
        if (!jsonArray.exists()) {
            try {
                jsonArray.createNewFile();
            } catch (IOException e) {
                Log.e("FileUtils", e.getMessage(), e);
                // If the file cannot be created, nothing is written and the failure is only
                // logged.
                return;
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(jsonArray);
            IOUtils.write(jsonString, fos);
        } catch (IOException e) {
            Log.e("FileUtils", e.getMessage(), e);
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Write a Json object to the given {@code path}
     */
    public static void writeJson(Context context, String path, Object object, Class cls) {
        try {
            File dataDir = getDataDirectory(context);
            File file = new File(dataDir, path);
            if (!file.exists()) {
                file.createNewFile();
            }

            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file));
            // Passing cls makes Gson serialize the object as declared on cls, not by its runtime
            // class.
            String jsonString = new Gson().toJson(object, cls);
            try {
                writer.write(jsonString);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Log.e("FileUtils", e.getMessage(), e);
        }
    }

    /**
     * Gson builds whatever type describes, and the result is treated as List<T> without a runtime
     * check.
     */
    private static <T> List<T> fromJsonList(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    private static <T> String toJsonList(List<T> objectList, Type type) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(objectList, type);
        return jsonString;
    }

    /**
     * Returns the files directory's "data" subdirectory, creating it and any missing parents
     * first; every JSON helper resolves its path against it.
     */
    public static File getDataDirectory(Context context) {
        File dataDir = new File(context.getFilesDir(), "data");
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }
}
