/*
 * Shows saved job listings below a header row whose hint includes the listing count. Row 0 has
 * view type 1 and a ListingsHeaderViewHolder; later rows have type 2 and read the inherited items
 * list at position minus one. Listing rows get their layout and holder from getListingLayout and
 * createListingHolder, which a subclass can override. Each holder receives the activity, the
 * context, the injected preferences and user session, and the listener.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.RemoteConfigSource;
import africa.roam.jobs.items.ListingTypeData;
import africa.roam.jobs.items.ListingViewHolder;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.ui.adapters.holders.ListingsHeaderViewHolder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mm.com.myjobs.R;

public class ListingsAdapter extends BaseListAdapter<Listing> {

    /**
     * Package-private like preferences, userSession and analytics, so ListingsAdapterInjector can
     * set them.
     */
    tracking.CompositeTracker imageLoader;

    AppPreferences preferences;

    ProfileSession userSession;

    RemoteConfigSource analytics;

    private Activity activity;
    private final Context context;
    private final ListingAdapter.ListingListener listener;

    public ListingsAdapter(Context context, Activity activity, ListingAdapter.ListingListener listener) {
        this.activity = activity;
        this.context = context;
        ((JobsApplication) context.getApplicationContext())
                .getComponent()
                .inject(this);

        this.listener = listener;
        // Starts with an empty list, so the header alone shows, with a count of 0, until
        // updateListings is called.
        setItems(new ArrayList<>());
    }

    public void updateListings(List<Listing> listings) {
        setItems(listings);
        notifyDataSetChanged();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != 1) {
            ListingViewHolder listingHolder = (ListingViewHolder) holder;
            // For example, position 1 binds items.get(0).
            ListingTypeData data = getItems().get(position - 1);
            listingHolder.bind(data);
        } else {
            ListingsHeaderViewHolder holderHead = (ListingsHeaderViewHolder) holder;
            holderHead.bind(
                    context.getString(R.string.saved_jobs),
                    context.getString(R.string.saved_jobs_hint, getItems() != null ? getItems().size() : 0),
                    false);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets a listing row.
        if (viewType != 1) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(getListingLayout(), parent, false);
            return createListingHolder(view);
        } else {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.fragment_listings_header, parent, false);
            return new ListingsHeaderViewHolder(view);
        }
    }

    public int getListingLayout() {
        return R.layout.listing_view;
    }

    public ListingViewHolder createListingHolder(View view) {
        // Built with preferences and userSession as they stand at this call, so those fields must
        // be set before the first listing row is created. The last three holder arguments are
        // null, false and null.
        return new africa.roam.jobs.ui.adapters.holders.ListingViewHolder(view, activity, context, preferences, userSession, listener, null, false, null);
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 1, the header alone.
        if (getItems() != null) {
            return getItems().size() + 1;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The first row is the header (view type 1).
        if (position == 0) {
            return 1;
        }
        return 2;
    }
}
