/*
 * Renders one job listing card and handles its taps. The constructor receives every collaborator,
 * fixes the compact-mode layout once and prepares the briefcase drawable. bind fills the text,
 * badges and favourite icon and loads the advertiser image with Glide. onClick either updates the
 * favourite heart and notifies the ListingListener, or opens ShowJobListingActivity for the
 * listing with request code 102. bind must run before any tap, because onClick reads the stored
 * listing.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.items.ListingTypeData;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.support.FilterBuilder;
import africa.roam.jobs.ui.ShowJobListingActivity;
import africa.roam.jobs.ui.adapters.ListingAdapter.ListingListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import mm.com.myjobs.R;

/**
 * This is the view for each job listing.
 *
 */

public class ListingViewHolder extends africa.roam.jobs.items.ListingViewHolder implements  View.OnClickListener {
  private final TextView titleView;
  private final TextView companyView;
  private final TextView locationView;
  private final TextView salaryView;
  private final TextView workTypeView;
  private final TextView appliedView;
  private final TextView ageView;
  private final ImageView imageView;
  private final ImageView iconView;
  private final CardView cardView;
  private final RelativeLayout ageContainer;
  private final RelativeLayout assessmentContainer;
  private final ImageView favouriteButton;

  private ListingListener favouriteListener;


  /**
   * Fixed at construction; in compact mode titles are limited to one line, the favourite button is
   * hidden and bind never shows the applied badge.
   */
  private boolean compact;
  private Listing listing;
  private Context context;
  private ProfileSession profileRepository;
  private AppPreferences userSession;
  private Activity activity;

  private Drawable briefcaseIcon;

  public ListingViewHolder(final View view, final Activity activity,
      Context context, AppPreferences userSession, ProfileSession profileRepository, ListingListener favouriteListener, final Drawable iconDrawable, Boolean compact, @Nullable Integer listingWidth) {
    super(view);
    this.compact = compact;
    this.favouriteListener = favouriteListener;

    this.activity = activity;

    titleView = view.findViewById(R.id.listing_view_title);
    companyView = view.findViewById(R.id.listing_view_company);
    locationView = view.findViewById(R.id.listing_view_location);
    workTypeView = view.findViewById(R.id.listing_view_work_type);
    cardView = view.findViewById(R.id.listing_card_view);
    salaryView = view.findViewById(R.id.listing_view_salary);
    imageView = view.findViewById(R.id.listing_view_image);
    iconView = view.findViewById(R.id.listing_display_icon);
    appliedView = view.findViewById(R.id.listing_view_applied);
    ageContainer = view.findViewById(R.id.age_container);
    assessmentContainer = view.findViewById(R.id.assessment_container);
    ageView = view.findViewById(R.id.listing_view_age);
    favouriteButton = view.findViewById(R.id.listing_view_favourite_button);

    this.context = context;
    this.userSession = userSession;
    this.profileRepository = profileRepository;

    // The icon is shown only when a drawable is given; otherwise it keeps the layout's visibility.
    if (iconDrawable != null) {
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageDrawable(iconDrawable);
    }

    if (compact) {
      titleView.setMaxLines(1);
      companyView.setMaxLines(1);
      favouriteButton.setVisibility(View.GONE);

      // The card takes three quarters of the given width, e.g. listingWidth 400 gives (int)(400 *
      // 0.75) = 300 px. The height comes from the root view's layout params and the margins from
      // the grid1 and grid_half dimensions.
      if(listingWidth != null) {
        final double width = (double) listingWidth;
        final int height = view.getLayoutParams().height;
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * 0.75), height);
        final int horizontalMargin = ((int) context.getResources().getDimension(R.dimen.grid1));
        final int verticalMargin = ((int) context.getResources().getDimension(R.dimen.grid_half));
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        cardView.setLayoutParams(params);
      }
    }
    // The image view starts hidden; bind loads into it but does not change its visibility.
    imageView.setVisibility(View.GONE);
    // The wrapped briefcase drawable is created once and reused by every image request as
    // placeholder, fallback and error image.
    briefcaseIcon = DrawableCompat
        .wrap(ContextCompat.getDrawable(context, R.drawable.ic_briefcase));

    view.setOnClickListener(this);
    favouriteButton.setOnClickListener(this);
  }

  @Override
  public <T extends ListingTypeData> void bind(final T listingTypeData) {

    listing = (Listing) listingTypeData;
    titleView.setText(listing.getTitle());
    // The age badge appears only when getListingAgeDays is below 1.
    ageContainer.setVisibility(listing.getListingAgeDays() < 1 ? View.VISIBLE : View.GONE);
    assessmentContainer.setVisibility(listing.checkAssessmentIdExists() ? View.VISIBLE : View.GONE);
    ageView.setText(listing.getListingAge(context));

    // The heart reflects the session's favourite state at bind time, keyed by
    // getListingIdForFavourite, the same id onClick uses.
    favouriteButton.setImageDrawable(ContextCompat.getDrawable(context,
        profileRepository.isFavourite(listing.getListingIdForFavourite()) ?
            R.drawable.ic_favorite_checked : R.drawable.ic_favorite_unchecked));
    // Clears every compound drawable on the title.
    titleView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
    String advertiser_title = listing.getAdvertiserTitle();
    companyView.setVisibility(TextUtils.isEmpty(advertiser_title) ? View.GONE : View.VISIBLE);
    companyView.setText(advertiser_title);
    // An empty location, salary or work type is shown as the confidential string.
    locationView.setText(listing.getLocation().isEmpty() ? context.getString(R.string.confidential) : listing.getLocation());
    salaryView.setText(listing.getSalary().isEmpty() ? context.getString(R.string.confidential) : listing.getSalary());
    workTypeView.setText(listing.getWorkType().isEmpty() ? context.getString(R.string.confidential) : listing.getWorkType());


    if (listing.hasApplied() && !compact) {
      appliedView.setVisibility(View.VISIBLE);
    } else {
      appliedView.setVisibility(View.GONE);
    }

    // Glide shows the briefcase while the image loads, when the image reference is null (fallback)
    // and when loading fails (error); the padding is then reset to zero.
    final RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context)
        .load(listing.getAdvertiserImage());
    drawableRequestBuilder.error(briefcaseIcon);
    drawableRequestBuilder.fallback(briefcaseIcon);
    drawableRequestBuilder.placeholder(briefcaseIcon);
    drawableRequestBuilder.into(imageView);
    imageView.setPadding(0, 0, 0, 0);
  }

  @Override
  public void onClick(@NonNull final View view) {
    if (view == favouriteButton) {

      // The icon is flipped from the current flag state only when isLoggedIn is true, and the
      // heart-beat plays only when adding. The listener is told in both cases.
      if(userSession.isLoggedIn()) {
        // Read before the listener is told, so true means the listing is currently a favourite and
        // this tap removes it.
        boolean removedFavourite = profileRepository.isFavourite(listing.getListingIdForFavourite());

        favouriteButton.setImageDrawable(ContextCompat.getDrawable(context,
                removedFavourite ?
                        R.drawable.ic_favorite_unchecked : R.drawable.ic_favorite_checked));
        if (!removedFavourite) {
          favouriteButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.heart_beat));
        }
      }
      // Called whether or not the user is logged in, so the listener decides what a tap means for
      // a guest.
      favouriteListener.onListingSelected(listing.getListingIdForFavourite());
    } else {
        // Any other tap, which can only be the root view, opens the detail screen with category
        // titles from a FilterBuilder over the session and the current domain; the result returns
        // to the activity under request code 102.
        FilterBuilder filterBuilder = new FilterBuilder(userSession);
        Intent intent = ShowJobListingActivity.createIntent(context, listing.getListingIdForFavourite(), filterBuilder.getCategoryTitles(), userSession.getCurrentDomain());
        this.activity.startActivityForResult(intent, 102);
    }
  }

}
