/*
 * Drives the search filters the way the search screen opens them. openFilters taps the filter
 * button and follows to FilterActivity. choose picks a labelled entry from a field's choice
 * dialog. returnTo closes the filters with a given button, hands their result code back to the
 * search screen and resumes it. The tests check that a chosen location appears in the search
 * screen's summary and narrows the results, and that clearing the filters removes it again. The
 * tests run on a screen 1600dp tall.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.ui.fragment.JobFindFragment2;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The search filters: a choice narrows the search; clearing them drops it. */
@Config(qualifiers = "h1600dp")
public class FilterActivityTest extends AppTestBase {

    /** Opens the filters from the search screen, as its filter button does, and returns them. */
    private static FilterActivity openFilters(ActivityController<FilterJobsActivity> search) {
        search.get().findViewById(R.id.add_filter).performClick();
        // The search screen is paused while the filters cover it, and returnTo resumes it once the
        // result has been delivered.
        search.pause();
        return follow(search.get(), FilterActivity.class);
    }

    /**
     * Opens the field's choice dialog and clicks the first entry whose text equals the label. If
     * no entry matches, it fails with an AssertionError that names the label. The dialog is waited
     * for because it is not assumed to be showing straight after the tap.
     */
    private static void choose(FilterActivity filters, int field, String label) {
        filters.findViewById(field).performClick();
        waitFor("the choices", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (label.contentEquals((CharSequence) choices.getAdapter().getItem(i))) {
                // Position and id are both i, so the dialog's item listener sees an ordinary tap
                // on that row.
                choices.performItemClick(choices, i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    private static void returnTo(ActivityController<FilterJobsActivity> search, FilterActivity filters, int button) {
        // The intent that started the filters is taken first, because receiveResult matches the
        // result to the pending request by this same intent.
        Intent request = shadowOf(search.get()).getNextStartedActivityForResult().intent;
        filters.findViewById(button).performClick();
        assertTrue(filters.isFinishing());
        // Only the result code is passed on, with null data, and the tests then check what the
        // search screen shows.
        shadowOf(search.get()).receiveResult(request, shadowOf(filters).getResultCode(), null);
        search.resume();
    }

    @Test
    public void aChosenLocationNarrowsTheSearch() {
        ActivityController<FilterJobsActivity> search = FilterJobsActivityTest.openSearchScreen();
        FilterActivity filters = openFilters(search);
        choose(filters, R.id.filter_location_input, "Mandalay");
        assertEquals("Mandalay", ((TextView) filters.findViewById(R.id.filter_location_input)).getText().toString());
        returnTo(search, filters, R.id.search_filter_button);

        waitFor("the filter summary", () -> shows(search.get(), "Mandalay"));
        // Searching with only the location chosen: the two expected listings appear, and Network
        // Engineer does not.
        search.get().findViewById(R.id.search_filter_button).performClick();
        waitFor("the results", () -> FilterJobsActivityTest.shown(search.get()) instanceof JobFindFragment2
                && shows(search.get(), "Site Engineer"));
        assertTrue(shows(search.get(), "Sales Executive"));
        assertFalse(shows(search.get(), "Network Engineer"));
    }

    @Test
    public void clearingTheFiltersDropsThemFromTheSearch() {
        ActivityController<FilterJobsActivity> search = FilterJobsActivityTest.openSearchScreen();
        FilterActivity filters = openFilters(search);
        choose(filters, R.id.filter_location_input, "Mandalay");
        returnTo(search, filters, R.id.search_filter_button);
        waitFor("the filter summary", () -> shows(search.get(), "Mandalay"));

        // Reopening the filters first confirms that the location is still chosen, and only then is
        // it cleared.
        filters = openFilters(search);
        assertEquals("Mandalay", ((TextView) filters.findViewById(R.id.filter_location_input)).getText().toString());
        returnTo(search, filters, R.id.clear_button);
        assertFalse(shows(search.get(), "Mandalay"));
        // With the filter gone, a term search returns Network Engineer, which the location had
        // kept out before.
        FilterJobsActivityTest.search(search.get(), "engineer");
        waitFor("the results", () -> FilterJobsActivityTest.shown(search.get()) instanceof JobFindFragment2
                && shows(search.get(), "Network Engineer"));
        assertTrue(shows(search.get(), "Site Engineer"));
    }
}
