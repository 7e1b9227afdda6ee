/*
 * Shows the first listings of a list, at most three rows, each bound by a ListingViewHolder, with
 * no header row. createTopHolder gives every holder the activity, the context, the injected
 * preferences and user session, the listener, a checked favorite drawable, true and maxItems.
 * Overriding getLayoutId and createTopHolder changes the row layout and holder.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.items.ListingViewHolder;
import africa.roam.jobs.model.Listing;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mm.com.myjobs.R;

public class TopListingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    AppPreferences preferences;

    ProfileSession userSession;

    private final Context context;
    private final ListingAdapter.ListingListener listener;
    private List<Listing> listings;
    private Activity activity;
    /**
     * Not used in the row count; it is only passed to each holder.
     */
    private Integer maxItems;

    public TopListingsAdapter(Context context, Activity activity, ListingAdapter.ListingListener listener, Integer maxItems) {
        this.context = context;
        this.activity = activity;
        ((JobsApplication) context.getApplicationContext())
                .getComponent()
                .inject(this);

        this.listener = listener;
        listings = new ArrayList<>();
        this.maxItems = maxItems;
    }

    public int getItemCount() {
        // The cap is fixed at three: with five listings only the first three show, and with two
        // listings both show.
        return Math.min(listings.size(), 3);
    }

    /**
     * Positions map straight to listings because there is no header.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ListingViewHolder) holder).bind(listings.get(position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(getLayoutId(), parent, false);

        return createTopHolder(v);
    }

    public int getLayoutId() {
        return R.layout.listing_view;
    }

    public ListingViewHolder createTopHolder(View view) {
        return new africa.roam.jobs.ui.adapters.holders.ListingViewHolder(view,
                activity, context, preferences, userSession, listener,
                ContextCompat.getDrawable(context, R.drawable.ic_favorite_checked), true, maxItems);
    }

    public void setListings(List<Listing> listings) {
        // Kept by reference and must not be null, since getItemCount calls size on it.
        this.listings = listings;
        notifyDataSetChanged();
    }

    public long getItemId(int position) {
        return position;
    }
}
