/*
 * Lists job listings under a filter-summary header (type 102). When adverts are on, a banner ad
 * row (type 101) fills every position that is a multiple of the remote advert_index. Listing rows
 * use the listing's own type id but all share one layout. Row count, view type and binding all map
 * positions to listings through toListingIndex, so they depend on isAdsEnabled and getAdIndex
 * giving the same answers; both are read afresh from resources and remote config on each call.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.RemoteConfigSource;
import africa.roam.jobs.items.ListingViewHolder;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.ui.adapters.holders.FilterViewHolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import tracking.CompositeTracker;

public class ListingAdapter extends BaseListAdapter<Listing> {

    @Inject CompositeTracker tracker;
    @Inject AppPreferences userSession;
    @Inject ProfileSession listingActions;
    @Inject RemoteConfigSource remoteConfig;

    private final Context context;
    private final ListingListener listener;
    private final Drawable placeholder;
    private final Activity activity;
    /**
     * Both flags go to the header's filter summary; showTotalCount picks the session's count over
     * the number of loaded listings.
     */
    boolean compact;
    boolean showTotalCount;

    public ListingAdapter(Context context, Activity activity, Drawable placeholder, boolean showTotalCount, boolean compact, ListingListener listener) {
        this.activity = activity;
        this.context  = context;
        this.placeholder = placeholder;
        this.showTotalCount = showTotalCount;
        this.compact = compact;
        ((JobsApplication) context.getApplicationContext()).getComponent().inject(this);
        this.listener = listener;
        setItems(new ArrayList<>());
    }

    private boolean isAdsEnabled() {
        // Adverts are off whenever the default_domain resource equals "mm", whatever remote config
        // says.
        if (context.getString(R.string.default_domain).equals("mm")) return false;
        return remoteConfig.getBoolean("advert_enabled");
    }

    private String getAdUnitId() {
        return CountryHelper.getAdmobBannerId(context, userSession.getCurrentDomain());
    }

    private int getAdIndex() {
        // Integer.parseInt throws NumberFormatException if the remote value is not a whole number.
        return Integer.parseInt(remoteConfig.getString("advert_index"));
    }

    /**
     * Takes a zero-based row index past the header and subtracts the ad rows before it. With index
     * 5, argument 5 (row 6) gives listing 4, and argument 10 (row 11) gives listing 8.
     */
    private int toListingIndex(int position) {
        return position - (position >= getAdIndex() ? position / getAdIndex() : 0);
    }

    private ListingViewHolder createListingHolder(final @NonNull View view) {
        return new africa.roam.jobs.ui.adapters.holders.ListingViewHolder(view, activity, context, userSession, listingActions, listener, placeholder, false, null);
    }

    public void setListings(List<Listing> listings) {
        setItems(listings);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no listings only the header row remains. When ads are on, the formula divides by
        // advert_index - 1, so that value must be above 1.
        if (getItems().size() > 0) {
            // Header plus listings plus one ad after every advert_index - 1 listings; 10 listings with
            // index 5 give 10 + 2 + 1 = 13 rows.
            return (!isAdsEnabled() ? getItems().size() : getItems().size() + ((getItems().size() - 1) / (getAdIndex() - 1)))+1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 102;
        }
        if (isAdsEnabled()) {
            // Rows whose position is a multiple of advert_index are ads. With index 5, rows 5 and
            // 10 are ads, and row 6 maps to listing 4.
            return (position % getAdIndex() != 0) ? getItems().get(toListingIndex(position-1)).getListingTypeId() : 101;
        } else {
            return getItems().get(position-1).getListingTypeId();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch(holder.getItemViewType()) {
            case 101:
                ((AdViewHolder) holder).bindAd();
                break;
            case 102:
                ((FilterViewHolder) holder).bindFilterSummary(compact, context, showTotalCount ? userSession.getCount() : getItems().size(), userSession);
                break;
            // Without ads the listing index is just position - 1; with ads, toListingIndex also
            // skips the earlier ad rows.
            default:
                ((ListingViewHolder) holder).bind(getItems().get(isAdsEnabled() ? toListingIndex(position-1) : position-1));
                break;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 101) {
            final View advertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_advert, parent, false);
            return new AdViewHolder(advertView);
        } else if (viewType == 102) {
            final View advertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_header, parent, false);
            return new FilterViewHolder(advertView);
        } else {
            // Every listing type id shares the listing_view layout, so separate view types only
            // keep holders from being recycled across listing types.
            return createListingHolder(LayoutInflater.from(parent.getContext()).inflate(getListingLayout(), parent, false));
        }
    }

    private @LayoutRes int getListingLayout() { return R.layout.listing_view; }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row holder for adverts. It is an inner class because it reads the adapter's context and ad
     * unit id.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;

        AdViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.listing_advert_container);
            // The container is sized to a standard banner's height in pixels for this context
            // before any ad loads, so the row has a fixed height.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = AdSize.BANNER.getHeightInPixels(context);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(layoutParams);
        }

        private void bindAd() {
            // Holders are recycled, so the previous AdView is destroyed and removed before a new one
            // is created and loaded on each bind.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof AdView) ((AdView) child).destroy();
            }
            container.removeAllViews();
            AdView mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.BANNER);
            // The ad unit id is looked up on each bind from CountryHelper, using the session's
            // current domain.
            mAdView.setAdUnitId(getAdUnitId());
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            container.addView(mAdView);
        }
    }

    public interface ListingListener{

        void onListingSelected(String id);
    }
}
