package africa.roam.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;

import mm.com.myjobs.R;

/**
 * Does the host's part for the app's tests: the REST API stand-in on the port the app's base URL
 * (the default_url setting) names, and the device Android would give the app (its manifest's init providers run, Google Play
 * services and the Play Store installed, an FCM token for the app). The app itself starts as Robolectric starts it, from the
 * manifest's JobsApplication.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The FCM registration token the device holds for the app (see storeFcmToken). */
    protected static final String FCM_TOKEN = "fcm-token-of-this-device";

    protected static ApiServer server;

    protected JobsApplication app;

    @Before
    public void startHost() throws Exception {
        app = (JobsApplication) RuntimeEnvironment.getApplication();
        if (startsServer()) {
            server = ApiServer.start(Uri.parse(app.getString(R.string.default_url)).getPort());
        }
        // The SDK's own background work (settings, app events) would go to Facebook's servers.
        FacebookSdk.setExecutor(command -> { });
        storeFcmToken();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "mm.com.myjobs.FacebookInitProvider");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "mm.com.myjobs.firebaseinitprovider");
        installPlayServices();
    }

    @After
    public void stopHost() throws Exception {
        if (startsServer()) {
            server.stop();
        }
        // EventBus.getDefault() outlives the test: the next test's application starts a new one.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // So does Material's snackbar queue: a snackbar the test left showing would hold back the
        // next test's until the collector takes it (its timeout went with the test's looper).
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
    }

    /** False where the API stand-in already runs on its own (see AppRunner). */
    protected boolean startsServer() {
        return true;
    }

    /** Google Play services and the Play Store, signed with the certificate the client library checks. */
    private void installPlayServices() throws Exception {
        Class<?> known = Class.forName("com.google.android.gms.common.zzh");
        Field certificates = known.getDeclaredField("zzx");
        certificates.setAccessible(true);
        Object certificate = ((Object[]) certificates.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature signature = new Signature((byte[]) bytes.invoke(certificate));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = Integer.MAX_VALUE / 2;
            info.signatures = new Signature[]{signature};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Its Dynamic Links service is not offered (it would answer that no link is pending): each
        // call fails at once, as the app expects, rather than binding to nothing and never answering.
        shadowOf(app).declareActionUnbindable("com.google.firebase.dynamiclinks.service.START");
    }

    /**
     * The device's part of FCM: Google Play services has registered the app, and the token sits where
     * Firebase Instance ID keeps it, for the app's sender and version (so not stale), with the marker
     * that its store was not restored from a backup. The library reads that store once, as Firebase
     * starts in a run's first test, and keeps it for the run; so this comes before the providers.
     */
    private void storeFcmToken() throws Exception {
        new File(app.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", new JSONObject().put("token", FCM_TOKEN)
                        .put("appVersion", String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode))
                        .put("timestamp", System.currentTimeMillis()).toString()).commit();
    }

    /** Runs the main looper while the app's jobs work in the background, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the activity the given one started, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        if (!type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + ", started " + next.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Whether a shown view of the activity's window holds this text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a shown view in this part of a screen holds this text. */
    protected static boolean showsIn(View part, String text) {
        return shows(part, text);
    }

    /**
     * Starts the app from its launcher activity, as a first start: the splash (which loads the
     * lookups), onboarding skipped, then the main screen it opens.
     */
    protected static ActivityController<africa.roam.jobs.ui.FindActivity> startFromLauncher() {
        ActivityController<africa.roam.jobs.ui.SplashActivity> controller = Robolectric.buildActivity(africa.roam.jobs.ui.SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Activity splash = controller.get();
        waitFor("the onboarding screen", () -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        Intent onboarding = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(splash).receiveResult(onboarding, Activity.RESULT_OK, null);
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        // Finished, the splash is gone, as on a device: it no longer takes the app's events.
        controller.pause().stop().destroy();
        return launch(africa.roam.jobs.ui.FindActivity.class, main);
    }

    /**
     * Logs the server's seed user in through the login screen the activity has just started for a
     * result (e.g. after a tap on its login button), and hands the login's result back to it.
     */
    protected static void logIn(Activity from) {
        Intent loginIntent = shadowOf(from).peekNextStartedActivityForResult().intent;
        africa.roam.jobs.ui.LoginActivity login = follow(from, africa.roam.jobs.ui.LoginActivity.class);
        ((TextView) login.findViewById(R.id.email)).setText("demo@example.com");
        ((TextView) login.findViewById(R.id.password)).setText("password1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitFor("the login", login::isFinishing);
        shadowOf(from).receiveResult(loginIntent, Activity.RESULT_OK, null);
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }
}
