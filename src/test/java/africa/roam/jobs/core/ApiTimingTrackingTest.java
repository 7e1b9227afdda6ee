/*
 * Starts the app through onboarding and the launcher's splash, then watches the timing hits sent
 * by an analytics tracker for the listing lookups call. The shared helper notes how many hits
 * existed before each start. It then waits for a new lookups hit whose "&utl" begins with the
 * expected status or error text, and returns only the hits sent since. The error test puts the
 * mock server into maintenance and later stops it, so the same call is timed with a 503 status and
 * then with a connection failure.
 */
package africa.roam.jobs.core;

import static org.junit.Assert.assertTrue;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.ui.OnboardingActivity;
import africa.roam.jobs.ui.SplashActivity;

import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.Map;

import mm.com.myjobs.R;

import org.junit.Test;

/** Each API call of the start reports its timing, labelled with its outcome, to the app's trackers. */
public class ApiTimingTrackingTest extends AppTestBase {

    private List<Map<String, String>> startAndWaitForTiming(String label) {
        Tracker analytics = GoogleAnalytics.getInstance(app).newTracker(app.getString(R.string.ga_tracking_id));
        // Hits sent before this start are cut off by sublisting from this count, so each wait and
        // each returned list covers only the start just made.
        int before = analytics.getSentHits().size();
        launch(OnboardingActivity.class, OnboardingActivity.createIntent(app));
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A prefix match is used, so the label may carry further text after the status or error.
        waitFor("the lookups timing labelled " + label, () -> analytics.getSentHits().subList(before, analytics.getSentHits().size())
                .stream().anyMatch(hit -> "api_get_listing_lookups".equals(hit.get("&utv")) && hit.get("&utl").startsWith(label)));
        return analytics.getSentHits().subList(before, analytics.getSentHits().size());
    }

    @Test
    public void aSuccessfulCallIsTimedUnderItsEndpointWithItsStatus() {
        for (Map<String, String> hit : startAndWaitForTiming("200")) {
            if ("api_get_listing_lookups".equals(hit.get("&utv"))) {
                // Every lookups hit must be a timing hit in app_tracking with a non-negative time;
                // parseInt throws on a missing or non-numeric "&utt", which also fails the test.
                assertTrue(hit.toString(), "timing".equals(hit.get("&t")) && "app_tracking".equals(hit.get("&utc"))
                        && Integer.parseInt(hit.get("&utt")) >= 0);
            }
        }
    }

    @Test
    public void anErrorAnswerIsTimedWithItsStatusAndAFailedConnectionWithItsError() {
        // With maintenance on, the lookups call gets an answer, and its label starts with that
        // answer's 503 status.
        server.setMaintenance(true);
        startAndWaitForTiming("503");
        // With the server stopped no answer comes at all, so the label starts with the connection
        // error's text instead of a status.
        server.stop();
        startAndWaitForTiming("Failed to connect");
    }
}
