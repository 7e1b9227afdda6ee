/*
 * Shows a short preview of at most three listings, with no header or ads. Each row's view type is
 * the listing's type id, but every type inflates the same listing_view layout, and rows are bound
 * by position straight from the stored list. The injected session objects, activity, placeholder,
 * listener and optional headerId are all handed to each ListingViewHolder it creates.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.items.ListingViewHolder;
import africa.roam.jobs.model.Listing;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class ListingPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    AppPreferences userSession;

    private final Context context;
    private final ListingAdapter.ListingListener listener;
    private final Drawable placeholder;
    /**
     * Null until setListings is called and read unguarded by getItemCount, so it must be set
     * before the list is laid out. The caller's list is kept as given.
     */
    private List<Listing> listings;
    private final Activity activity;
    private final Integer headerId;
    @Inject ProfileSession listingActions;

    public ListingPreviewAdapter(Context context, Activity activity, Drawable placeholder, ListingAdapter.ListingListener listener,@Nullable Integer headerId) {
        this.activity = activity;
        this.context  = context;
        this.placeholder = placeholder;
        ((JobsApplication) context.getApplicationContext()).getComponent().inject(this);
        this.listener = listener;
        this.headerId = headerId;
    }

    private ListingViewHolder createHolder(final @NonNull View view) {
        // Differs from ListingAdapter only in the true flag and the headerId; ListingAdapter
        // passes false and null to the same holder class.
        return new africa.roam.jobs.ui.adapters.holders.ListingViewHolder(view, activity, context, userSession, listingActions, listener, placeholder, true, headerId);
    }

    @Override
    public int getItemCount() {
        // Caps the preview, so five listings give three rows and two listings give two.
        return Math.min(listings.size(), 3);
    }

    @Override
    public int getItemViewType(int position) {
        return listings.get(position).getListingTypeId();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ListingViewHolder) holder).bind(listings.get(position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false));
    }

    public void setListings(List<Listing> listings) {
        this.listings = listings;
        notifyDataSetChanged();
    }

    private @LayoutRes int getLayoutId() {
        return R.layout.listing_view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
