package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.UserFetchErrorEvent;
import africa.roam.jobs.eventbus.events.UserFetchSuccessEvent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/** What the login, sign-up and account tests share: the outside sign-in services, the server's accounts, the app's screens. */
public abstract class AccountTestBase extends AppTestBase {

    protected static final String DEMO_EMAIL = "demo@example.com";
    protected static final String DEMO_PASSWORD = "password1";

    /** The user fetches the app asks for (a login, or a start while logged in, fetches the user and caches its account) and their answers. */
    public static class UserFetches {
        final AtomicInteger asked = new AtomicInteger();
        final AtomicInteger answered = new AtomicInteger();

        @Subscribe
        public void onEvent(LoadProfileEvent event) {
            asked.incrementAndGet();
        }

        @Subscribe
        public void onEvent(UserFetchSuccessEvent event) {
            answered.incrementAndGet();
        }

        @Subscribe
        public void onEvent(UserFetchErrorEvent event) {
            answered.incrementAndGet();
        }
    }

    private final UserFetches userFetches = new UserFetches();

    @Before
    public void outsideSignIn() {
        OutsideSignIn.install();
        EventBus.getDefault().register(userFetches);
    }

    private static HttpURLConnection open(String path, String authorization) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", authorization);
        return c;
    }

    /** Signs a user up (password secret99) on the server itself, linking "provider token" when one is given. */
    protected static void signUpOnServer(String email, String socialToken) throws IOException {
        HttpURLConnection c = open("v1/customer/sign-up", "Bearer guest-placeholder-token");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"secret99\",\"firstname\":\"Ann\",\"lastname\":\"Other\""
                    + (socialToken == null ? "" : ",\"social_token\":\"" + socialToken + "\"") + "}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Whether the server's answer to this GET holds the text (for v1/users/me: whether it knows the login). */
    protected static boolean serverHas(String path, String authorization, String text) {
        try {
            HttpURLConnection c = open(path, authorization);
            return c.getResponseCode() == 200 && new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains(text);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static String basic(String email, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /** Clicks the shown button with this text, as a user would. */
    protected static void clickButton(Activity activity, String text) {
        View button = findButton(activity.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    private static View findButton(View view, String text) {
        View found = view instanceof Button && text.contentEquals(((Button) view).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findButton(((ViewGroup) view).getChildAt(i), text);
        }
        return view.getVisibility() == View.VISIBLE ? found : null;
    }

    /** Opens the picker field inside this input layout, then picks the item at this position in the dialog it shows. */
    protected static void pick(FragmentActivity activity, int inputLayout, int position) {
        ((TextInputLayout) activity.findViewById(inputLayout)).getEditText().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BMLogTag");
        ListView items = ((AlertDialog) picker.getDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, items.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a screen while the app's job queue waits, as a real network is slower than a screen's
     * start: a screen that asks for data in onCreate listens only from onResume, and an answer
     * posted before that is lost.
     */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        try {
            Field queue = app.getComponent().getClass().getDeclaredField("taskQueue");
            queue.setAccessible(true);
            Field manager = queue.getType().getDeclaredField("jobManager");
            manager.setAccessible(true);
            JobManager jobs = (JobManager) manager.get(queue.get(app.getComponent()));
            jobs.stop();
            T activity = launch(type, intent).get();
            jobs.start();
            return activity;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the app starts an activity with an intent that matches, and takes that intent;
     * the starts before it are passed over (Robolectric keeps every start of the app in one list).
     */
    protected Intent started(Predicate<Intent> which) {
        Intent[] found = new Intent[1];
        waitFor("a started activity", () -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                found[0] = which.test(next) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static Predicate<Intent> screen(String className) {
        return i -> i.getComponent() != null && i.getComponent().getClassName().equals(className);
    }

    /** Waits until the app opens this screen, and starts it as Android would. */
    protected <T extends Activity> T opened(Class<T> type) {
        return launch(type, started(screen(type.getName()))).get();
    }

    /** Taps the main screen's drawer item with this id. */
    protected static void drawer(FindActivity find, int item) {
        ((NavigationView) find.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Logs out from the drawer at a person's pace: once the app's user fetches have answered, as
     * a fetch answered after the logout caches the logged-out account again.
     */
    protected void logOut(FindActivity find) {
        waitFor("the user fetches", () -> userFetches.answered.get() >= userFetches.asked.get());
        drawer(find, R.id.action_logout);
    }

    /** The app started again from its launcher: the main screen its splash opens; the splash, finished, is then gone, as on a device. */
    protected FindActivity restarted() {
        ActivityController<SplashActivity> splash = launch(SplashActivity.class, started(i -> Intent.ACTION_MAIN.equals(i.getAction())));
        FindActivity find = opened(FindActivity.class);
        splash.pause().stop().destroy();
        return find;
    }

    /** The header of the main screen's drawer: "<user> - <country>". */
    protected static String header(FindActivity find) {
        View header = ((NavigationView) find.findViewById(R.id.nav_view)).getHeaderView(0);
        return String.valueOf(((TextView) header.findViewById(R.id.userView)).getText());
    }

    /** The login screen the main screen's drawer opens, with its login options loaded. */
    protected LoginActivity openLogin(FindActivity find) {
        drawer(find, R.id.action_login);
        LoginActivity login = start(LoginActivity.class, started(screen(LoginActivity.class.getName())));
        waitFor("the login options", () -> login.findViewById(R.id.login_options_progress).getVisibility() != View.VISIBLE);
        return login;
    }

    protected LoginActivity openLogin() {
        return openLogin(startFromLauncher().get());
    }

    /** Logged in: the login screen closes with RESULT_OK. */
    protected static void assertLoggedIn(LoginActivity login) {
        waitFor("the login to finish", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    protected LinkedinLoginActivity openLinkedin(LoginActivity login) {
        login.findViewById(R.id.linkedin_login_button).performClick();
        return opened(LinkedinLoginActivity.class);
    }

    /**
     * LinkedIn's redirect to the app's callback after the user's answer on its page, with this query
     * ("{state}" stands for the state the app sent); returns whether the app took the redirect.
     */
    protected static boolean redirect(LinkedinLoginActivity linkedin, String query) {
        WebView web = linkedin.findViewById(R.id.webview);
        Uri authorization = Uri.parse(shadowOf(web).getLastLoadedUrl());
        String callback = authorization.getQueryParameter("redirect_uri") + "?" + query.replace("{state}", authorization.getQueryParameter("state"));
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
    }

    protected static void typeLogin(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
    }
}
