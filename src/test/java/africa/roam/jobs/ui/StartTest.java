package africa.roam.jobs.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;

import android.app.Activity;
import android.content.Intent;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app started from its launcher activity, through the splash gates, to the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartGoesThroughOnboardingToListingsFromTheServer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        waitFor("the onboarding screen", () -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        Intent onboardingIntent = shadowOf(splash).peekNextStartedActivityForResult().intent;
        OnboardingActivity onboarding = follow(splash, OnboardingActivity.class);

        onboarding.findViewById(R.id.activity_onboarding_skip).performClick();
        assertTrue(onboarding.isFinishing());
        shadowOf(splash).receiveResult(onboardingIntent, Activity.RESULT_OK, null);

        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        FindActivity find = follow(splash, FindActivity.class);
        waitFor("the server's featured listing", () -> shows(find, "Marketing Coordinator"));
        waitFor("the server's latest listing", () -> shows(find, "Software Developer (Android)"));
    }
}
