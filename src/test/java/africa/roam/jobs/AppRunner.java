/*
 * Drives a single launch and prints what it reaches. Onboarding is entered only when the splash
 * has started an activity for a result; its skip is tapped, and an OK result is handed back before
 * the main screen is awaited.
 */
package africa.roam.jobs;

import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.ui.FindActivity;
import africa.roam.jobs.ui.OnboardingActivity;
import africa.roam.jobs.ui.SplashActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app under Robolectric, its host here, against the API stand-in that runs on its own
 * (README): the launcher activity from the manifest, through the splash gates and onboarding, to the
 * main screen, printing each screen and the texts the main screen shows.
 * Run: mvn -B -ntp test -Dtest=AppRunner
 */
public class AppRunner extends AppTestBase {

    @Override
    protected boolean startsServer() {
        return false;
    }

    @Test
    public void run() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("screen: SplashActivity");
        waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        if (shadowOf(splash).peekNextStartedActivityForResult() != null) {
            // The intent is kept before follow consumes the queue entry, because receiveResult
            // matches the result to its request by that intent.
            Intent intent = shadowOf(splash).peekNextStartedActivityForResult().intent;
            // follow takes the onboarding intent off the started-activity queue, so the wait below
            // sees only what the splash starts after the result.
            OnboardingActivity onboarding = follow(splash, OnboardingActivity.class);
            System.out.println("screen: OnboardingActivity (skipped)");
            onboarding.findViewById(R.id.activity_onboarding_skip).performClick();
            shadowOf(splash).receiveResult(intent, Activity.RESULT_OK, null);
            waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        }
        FindActivity find = follow(splash, FindActivity.class);
        System.out.println("screen: FindActivity");
        waitFor("listings", () -> shows(find, app.getString(R.string.app_name)));
        // Once the app name shows, the main looper keeps running for a fixed three seconds, well
        // under waitFor's twenty-second limit, so listings loaded from the server appear in the
        // print.
        long end = System.currentTimeMillis() + 3000;
        waitFor("the listings to load", () -> System.currentTimeMillis() > end);
        print(find.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the view tree depth first and prints each non-empty text at the same indent at every
     * depth. A view that is not visible is skipped together with all its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
