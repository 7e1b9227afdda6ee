package africa.roam.jobs.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the alert and push tests share: the seed user logged in through the app, and the server's view of their alerts. */
public abstract class AlertsTestBase extends AppTestBase {

    protected static final String EMAIL = "demo@example.com";

    /** Logs the server's seed user in through the app's email login screen, and waits for the lookups (the pickers' choices) it loads. */
    protected void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(app, "mm")).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.password)).setText("password1");
        UserAccountSettingsActivityTest.LookupsReady ready = new UserAccountSettingsActivityTest.LookupsReady();
        EventBus.getDefault().register(ready);
        try {
            login.findViewById(R.id.email_sign_in_button).performClick();
            waitFor("the login to finish", () -> login.isFinishing() && ready.count > 0);
        } finally {
            EventBus.getDefault().unregister(ready);
        }
    }

    /** Calls the server as the seed user (as another of the user's devices or the website would). */
    protected static JsonElement callServer(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                    .encodeToString((EMAIL + ":password1").getBytes(StandardCharsets.UTF_8)));
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates an alert on the server for the seed user from comma-separated lookup ids; returns its id. */
    protected static long createAlertOnServer(String title, String locationIds, String categoryIds, String workTypeIds) {
        return callServer("POST", "v1/customer/alerts", "{\"title\":\"" + title + "\",\"location_ids\":[" + locationIds
                + "],\"category_ids\":[" + categoryIds + "],\"work_type_ids\":[" + workTypeIds + "],\"industry_ids\":[]}")
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
    }

    /** The titles of the seed user's alerts as the server holds them. */
    protected static List<String> alertTitlesOnServer() {
        List<String> titles = new ArrayList<>();
        JsonArray alerts = callServer("GET", "v1/customer/alerts", null).getAsJsonObject().getAsJsonArray("data");
        for (JsonElement alert : alerts) {
            titles.add(alert.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /** The server's state, which it locks while it answers a call. */
    protected static Object serverState() {
        try {
            Field store = server.getClass().getDeclaredField("store");
            store.setAccessible(true);
            return store.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the screen the given one started while the server holds its answers, as a network
     * slower than the screen's start would: the screen asks for its data in onCreate but only
     * listens for the answer from onResume.
     */
    protected static <T extends Activity> T followBeforeTheAnswer(Activity from, Class<T> type) {
        synchronized (serverState()) {
            return follow(from, type);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a picker field and chooses the item with this label in the dialog it opens. */
    protected static void choose(Activity screen, int field, String label) {
        screen.findViewById(field).performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        fail("no choice " + label);
    }

    /** Presses a button of the dialog shown last. */
    protected static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** The row view of an adapter position, laid out as the list shows it. */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position);
    }

    protected static final int YES = DialogInterface.BUTTON_POSITIVE;
}
