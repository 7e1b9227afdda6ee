package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.core.RemoteConfigImpl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.util.TreeMap;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import za.co.lorrono.library.nonetworklauncher.NoNetworkActivity;

/** The gates SplashActivity runs before it routes anywhere. */
public class SplashGatesTest extends AppTestBase {

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void offlineStartShowsTheNoNetworkScreenWhoseRetryRestartsTheAppOnceOnline() {
        setOnline(false);
        SplashActivity splash = launch(SplashActivity.class, launcher()).get();
        NoNetworkActivity offline = follow(splash, NoNetworkActivity.class);
        assertTrue(shows(offline, "No connection"));
        Button retry = offline.findViewById(R.id.retry_button);
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("retry stays off while offline", retry.isEnabled());

        setOnline(true);
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(retry.isEnabled());
        retry.performClick();
        assertTrue(offline.isFinishing());
        Intent restart = shadowOf(offline).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity again = launch(SplashActivity.class, restart).get();
        waitFor("the onboarding screen", () -> shadowOf(again).peekNextStartedActivityForResult() != null);
        assertEquals(OnboardingActivity.class.getName(),
                shadowOf(again).peekNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void withoutPlayServicesTheGateShowsItsDialogAndGoesNoFurther() {
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        SplashActivity splash = launch(SplashActivity.class, launcher()).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("Play services dialog", dialog);
        assertTrue(dialog.isShowing());
        idleBriefly();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
    }

    @Test
    public void aLowestSupportedVersionAboveThisBuildShowsTheStoreDialogAndNoRouteOnward() {
        // The app's own Remote Config defaults, with the minimum version the config would carry.
        new RemoteConfigImpl() {
            @Override
            protected TreeMap<String, Object> getDefaults() {
                TreeMap<String, Object> defaults = super.getDefaults();
                defaults.put("lowest_supported_version", 59L);
                return defaults;
            }
        };
        SplashActivity splash = launch(SplashActivity.class, launcher()).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("update dialog", dialog);
        assertTrue(shows(dialog.getWindow().getDecorView(), "Update required"));
        idleBriefly();
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("market://details?id=mm.com.myjobs", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theVersionGateLetsThisVeryVersionThrough() {
        new RemoteConfigImpl() {
            @Override
            protected TreeMap<String, Object> getDefaults() {
                TreeMap<String, Object> defaults = super.getDefaults();
                defaults.put("lowest_supported_version", 58L);
                return defaults;
            }
        };
        SplashActivity splash = launch(SplashActivity.class, launcher()).get();
        waitFor("the onboarding screen", () -> shadowOf(splash).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void aSecondStartGoesStraightToTheMainScreen() {
        launch(OnboardingActivity.class, OnboardingActivity.createIntent(app));
        SplashActivity splash = launch(SplashActivity.class, launcher()).get();
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        FindActivity find = follow(splash, FindActivity.class);
        assertTrue(splash.isFinishing());
        waitFor("the server's listings", () -> shows(find, "Software Developer (Android)"));
    }

    @Test
    public void onboardingNextWalksTheSlidesUntilGetStartedEndsIt() {
        OnboardingActivity onboarding = launch(OnboardingActivity.class, OnboardingActivity.createIntent(app)).get();
        onboarding.findViewById(R.id.activity_onboarding_next).performClick();
        assertTrue(shows(onboarding, "SKIP"));
        onboarding.findViewById(R.id.activity_onboarding_next).performClick();
        assertTrue(shows(onboarding, "GET STARTED"));
        assertFalse(shows(onboarding, "SKIP"));
        onboarding.findViewById(R.id.activity_onboarding_skip).performClick();
        assertFalse("skip is off on the last slide", onboarding.isFinishing());
        onboarding.findViewById(R.id.activity_onboarding_next).performClick();
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void whenTheApiCannotBeReachedTheStartStillReachesTheMainScreen() {
        server.stop();
        launch(OnboardingActivity.class, OnboardingActivity.createIntent(app));
        // The failed lookups can come back before the splash has even resumed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).create().get();
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        follow(splash, FindActivity.class);
    }

    static void idleBriefly() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
