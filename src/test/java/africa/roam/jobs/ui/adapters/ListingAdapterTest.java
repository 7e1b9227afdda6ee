/*
 * Checks where the listing adapter puts ad rows. It first opens the all-jobs tab of the real
 * activity and asserts that no row has view type 101. It then copies the first ten shown listings
 * into a second adapter whose context reports another default domain. Every row after the first is
 * bound, and the test checks that ads and listings fall where expected.
 */
package africa.roam.jobs.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.ui.FindActivity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import mm.com.myjobs.R;

import org.junit.Test;

/**
 * Ads in the listing feed. This build's default domain (mm) shows none; a build for another domain
 * puts an ad row, whose Mobile Ads slot stays empty, at every advert_index-th row (5 by default).
 */
public class ListingAdapterTest extends AppTestBase {

    /**
     * Clicks the listing tab, then polls until the container's fragment and one of its children
     * are resumed and that child's list has at least 11 rows. The one-element array lets the
     * lambda hand the list out; if several children are resumed, the last one found wins.
     */
    private static RecyclerView allJobs(FindActivity find) {
        find.findViewById(R.id.navigation_listing).performClick();
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the all-jobs list", () -> {
            Fragment tabs = find.getSupportFragmentManager().findFragmentById(R.id.container);
            if (tabs == null || !tabs.isResumed()) {
                return false;
            }
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f.isResumed()) {
                    list[0] = f.getView().findViewById(R.id.fragment_job_find_recyclerview);
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() >= 11;
        });
        return list[0];
    }

    /** The activity as a build whose default domain is another one sees it. */
    private static Context buildFor(Context base, String domain) {
        // Only getString for default_domain is answered differently; every other id and every
        // other lookup goes to the base assets, display metrics and configuration.
        Resources resources = new Resources(base.getAssets(), base.getResources().getDisplayMetrics(),
                base.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.default_domain ? domain : super.getString(id);
            }
        };
        // The wrapper hands out the altered resources while everything else still comes from the
        // activity.
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void adRowsTakeEveryAdvertIndexPositionOnlyInBuildsWithAdsAndStayEmpty() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        RecyclerView list = allJobs(find);
        ListingAdapter shown = (ListingAdapter) list.getAdapter();
        for (int position = 0; position < shown.getItemCount(); position++) {
            // In this build every position is checked, and none may be an ad row.
            assertNotEquals(101, shown.getItemViewType(position));
        }

        // The ten listings are copied so the second adapter gets the same data the shown one
        // holds.
        List<Listing> listings = new ArrayList<>(shown.getItems().subList(0, 10));
        ListingAdapter feed = new ListingAdapter(buildFor(find, "ke"), find, null, true, false, id -> { });
        feed.setListings(listings);
        assertEquals(13, feed.getItemCount());
        // Ad rows are marked -1. With an ad at every fifth row starting at 0, ten listings fill
        // positions 1-4, 6-9, 11 and 12, which gives the 13 rows asserted above.
        int[] listingAt = {-1, 0, 1, 2, 3, -1, 4, 5, 6, 7, -1, 8, 9};
        // The loop starts at 1, so position 0 is never created or bound here.
        for (int position = 1; position < feed.getItemCount(); position++) {
            RecyclerView.ViewHolder row = feed.createViewHolder(list, feed.getItemViewType(position));
            feed.bindViewHolder(row, position);
            if (listingAt[position] < 0) {
                assertEquals(101, row.getItemViewType());
                // An ad row holds exactly one AdView in its slot, and that AdView itself has no
                // children.
                ViewGroup slot = row.itemView.findViewById(R.id.listing_advert_container);
                assertEquals(1, slot.getChildCount());
                assertEquals(0, ((AdView) slot.getChildAt(0)).getChildCount());
            } else {
                assertEquals(listings.get(listingAt[position]).getTitle(),
                        ((TextView) row.itemView.findViewById(R.id.listing_view_title)).getText().toString());
            }
        }
    }
}
