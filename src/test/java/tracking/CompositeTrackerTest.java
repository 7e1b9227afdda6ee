/*
 * Opens screens or clicks controls, then scans the analytics hits recorded by the GoogleAnalytics
 * tracker for the app's tracking id, looking for a screen view or event with given parameters.
 * Each test first notes the hit count and searches only the hits sent after it, so hits from
 * earlier steps do not count.
 */
package tracking;

import static org.junit.Assert.assertTrue;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.ui.AboutActivity;
import africa.roam.jobs.ui.FilterActivity;
import africa.roam.jobs.ui.FindActivity;

import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.List;
import java.util.Map;

import mm.com.myjobs.R;

import org.junit.Test;

/** The app's tracking reaches Google Analytics (its stand-in records the hits) through CompositeTracker. */
public class CompositeTrackerTest extends AppTestBase {

    private List<Map<String, String>> hits() {
        return GoogleAnalytics.getInstance(app).newTracker(app.getString(R.string.ga_tracking_id)).getSentHits();
    }

    /**
     * keysAndValues alternates a hit key and its expected value. A hit matches only if every pair
     * is equal; a missing key gives null, which never equals the expected value.
     */
    private boolean sent(int after, String... keysAndValues) {
        List<Map<String, String>> hits = hits();
        for (Map<String, String> hit : hits.subList(after, hits.size())) {
            boolean all = true;
            for (int i = 0; i < keysAndValues.length; i += 2) {
                all &= keysAndValues[i + 1].equals(hit.get(keysAndValues[i]));
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMainScreenIsRecordedAsAScreenViewAndADrawerChoiceAsAnEvent() {
        int before = hits().size();
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        // The hit parameters follow the Measurement Protocol: &t is the hit type, &cd the screen
        // name, and &ec, &ea and &el the event category, action and label.
        assertTrue(sent(before, "&t", "screenview", "&cd", "FindActivity"));

        find.findViewById(R.id.action_about).performClick();
        assertTrue(sent(before, "&t", "event", "&ec", "app_tracking", "&ea", "burger_about"));
        follow(find, AboutActivity.class);
    }

    @Test
    public void searchingFromTheFiltersIsRecordedAsASearchEvent() {
        int before = hits().size();
        FilterActivity filters = launch(FilterActivity.class, new Intent(app, FilterActivity.class)).get();
        assertTrue(sent(before, "&t", "screenview", "&cd", "FilterActivity"));
        filters.findViewById(R.id.search_filter_button).performClick();
        // With no filter set before the click, the search event is expected with the label "{}".
        assertTrue(sent(before, "&t", "event", "&ec", "search", "&ea", "floating_homepage_search", "&el", "{}"));
    }
}
