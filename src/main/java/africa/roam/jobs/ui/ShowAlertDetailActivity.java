/*
 * Shows the job listings that match one saved job alert and lets the user edit the alert, mark
 * favourites or open a listing. onCreate reads the alert id from the intent, loads the alert
 * through alertRepository and posts an AlertDetailRequest built from the alert's filters on the
 * EventBus. The sticky ListingUpdated handler then re-reads the saved listings into the shared
 * listings field, which the inner adapter renders row by row. The activity is registered on the
 * bus only between onResume and onPause. Returning from another screen, or receiving a new intent
 * with an alert id, reloads both the alert and its listings.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.eventbus.events.AlertDetailRequest;
import africa.roam.jobs.eventbus.events.ListingUpdateFailed;
import africa.roam.jobs.eventbus.events.ListingUpdated;
import africa.roam.jobs.eventbus.events.ListingsRefreshRequest;
import africa.roam.jobs.eventbus.events.ListingsReloadEvent;
import africa.roam.jobs.eventbus.events.SearchQueryEvent;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.support.FilterBuilder;
import africa.roam.jobs.support.FilterType;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowAlertDetailActivity extends BaseActivity {

  /**
   * alertRepository supplies the alert, the saved listings, the current domain, the login state
   * and the favourites reset; favouriteRepository is only asked whether a listing is a favourite.
   */
  @Inject AppPreferences alertRepository;
  @Inject ProfileSession favouriteRepository;

  @Inject Tracker tracker;

  private View emptyView;

  /**
   * Set from the "alert_id" extra in onCreate and onNewIntent, and passed on to AddAlertActivity
   * when the FAB is tapped.
   */
  private Long alertId;
  private AlertListingsAdapter adapter;
  private JobAlert jobAlert;
  /**
   * Read once in onCreate from alertRepository.getCurrentDomain() and handed to the listing detail
   * screen when a row is tapped.
   */
  private String categoryIds;
  private ProgressBar progressBar;
  private CoordinatorLayout coordinatorLayout;
  /**
   * The adapter reads this outer field on every call, so refreshListings can point it at a new
   * list and a single notifyDataSetChanged is enough for the rows to follow.
   */
  private List<Listing> listings = new ArrayList<>();

  /**
   * Runs when a ListingUpdated event arrives: it swaps in the listings saved in alertRepository,
   * redraws every row, shows the empty view only when there are none, and hides the spinner that
   * loadAlertListings showed.
   */
  private void refreshListings() {
    listings.clear();

    listings = alertRepository.getSavedListings();
    adapter.notifyDataSetChanged();
    emptyView.setVisibility(listings.isEmpty() ? View.VISIBLE : View.GONE);
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing while jobAlert is null, for example when no stored alert matches alertId; in that
   * case the spinner is left as it was.
   */
  private void loadAlertListings() {

    if (jobAlert != null) {

      FilterBuilder filterBuilder = new FilterBuilder(alertRepository);

      // FilterBuilder normalizes the alert's first value for each filter into the request
      // parameters; the copy into a new HashMap lets the extra key below be added.
      HashMap params = new HashMap<>(filterBuilder.normalizeFilters(jobAlert.getFirstValuesForAlerts()));

      // The "include" entry names the related fields that bind() later shows on each row:
      // advertiser, salary, work type, location and categories.
      params.put("include", "advertiser,salary,work_type,location,categories");
      EventBus.getDefault().post(new AlertDetailRequest(params));

      // The spinner stays visible until refreshListings hides it after the listings arrive.
      if (progressBar != null) {
        progressBar.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Builds the intent that onCreate expects; the id travels under the "alert_id" key that onCreate
   * and onNewIntent check for.
   */
  public static Intent newIntent(Context context, long alertId) {
    Intent intent = new Intent(context, ShowAlertDetailActivity.class);
    intent.putExtra("alert_id", alertId);
    return intent;
  }

  /**
   * jobAlert becomes null when no alert with alertId is stored. The toolbar title is only replaced
   * when both the alert and its title are non-null, so otherwise the previous title stays.
   */
  private void loadAlert() {
    jobAlert = alertRepository.findJobAlertById(alertId);
    if (jobAlert != null
        && jobAlert.getTitle() != null) {
      getSupportActionBar().setTitle(jobAlert.getTitle());
    }
  }

  @Override void trackScreen() {
    tracker.trackLinkout("ShowAlertDetailActivity");
  }

  /**
   * Called for request code 200 (edit alert) and 400 (listing detail) alike, and whatever the
   * result code, so any edit made there shows up here.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    loadAlert();
    loadAlertListings();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    JobsApplication component = (JobsApplication) getApplication();
    // Injection has to come first, because alertRepository is used on the very next step.
    component.getComponent().inject(this);

    categoryIds = alertRepository.getCurrentDomain();

    setContentView(R.layout.activity_show_alert);

    coordinatorLayout = (CoordinatorLayout) findViewById(R.id.alert_detail_coordinator_layout);

    Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_alert);
    setSupportActionBar(myToolbar);

    emptyView = findViewById(R.id.empty_view);
    progressBar = (ProgressBar) findViewById(R.id.alert_slider_progress);

    // Without an "alert_id" extra the user sees an error toast and the activity finishes.
    if (getIntent() != null && getIntent().hasExtra("alert_id")) {
      // The default of 0 is never used, because hasExtra was checked first.
      alertId = getIntent().getLongExtra("alert_id", 0);
      loadAlert();
    } else {
      Toast.makeText(this, R.string.error_cant_find_alert_error, Toast.LENGTH_LONG).show();
      finish();
    }

    RecyclerView jobListings = (RecyclerView) findViewById(R.id.jobs_in_show_alert);

    jobListings.setAdapter(adapter = new AlertListingsAdapter());
    jobListings.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent i = new Intent(getApplicationContext(), AddAlertActivity.class);
        i.putExtra("alert_id", alertId.longValue());

        // Request code 200; onActivityResult reloads the alert and its listings whatever the edit
        // screen returns.
        startActivityForResult(i, 200);
      }
    });
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Favourites are cleared before the first listing request; onNewIntent does the same before it
    // reloads.
    alertRepository.clearFavorites();
    loadAlertListings();
  }

  /**
   * Answers a ListingsRefreshRequest only by posting a ListingsReloadEvent; the listings shown
   * here are not touched.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ListingsRefreshRequest event) {

    EventBus.getDefault().post(new ListingsReloadEvent());
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // An intent without "alert_id" is ignored, and the current alert stays on screen.
    if (intent != null && intent.hasExtra("alert_id")) {
      alertId = intent.getLongExtra("alert_id", 0);
      loadAlert();
      alertRepository.clearFavorites();
      loadAlertListings();
    }
  }

  @Override public void onPause() {
    // While paused, non-sticky events are not delivered here, so failures posted during that time
    // are not shown.
    EventBus.getDefault().unregister(this);
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    // Registering also delivers any pending sticky ListingUpdated event, which covers replies that
    // were posted before this point.
    EventBus.getDefault().register(this);
  }

  // Sticky: onCreate asks for the listings before onResume registers.
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEvent(ListingUpdated event) {
    // Removing the sticky event stops the next onResume registration from refreshing again from
    // the same event.
    EventBus.getDefault().removeStickyEvent(event);
    refreshListings();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ListingUpdateFailed event) {
    Snackbar.make(coordinatorLayout, R.string.error_update_listing, Snackbar.LENGTH_SHORT).show();
  }

  /**
   * Renders the outer listings field directly and keeps no list of its own; item ids are simply
   * positions.
   */
  private class AlertListingsAdapter extends RecyclerView.Adapter<AlertListingsAdapter.ListingViewHolder> {
    private Drawable placeholderDrawable;

    public AlertListingsAdapter() {
      // One wrapped briefcase drawable is shared by every row, both as the no-image fallback and
      // as the Glide placeholder and error image.
      placeholderDrawable = ContextCompat.getDrawable(ShowAlertDetailActivity.this, R.drawable.ic_briefcase);
      placeholderDrawable = DrawableCompat.wrap(placeholderDrawable);
    }

    @Override public int getItemCount() {
      return listings.size();
    }

    @Override public void onBindViewHolder(ListingViewHolder holder, int position) {
      holder.bind(listings.get(position));
    }

    @Override public ListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.listing_view, parent, false);

      return new ListingViewHolder(itemView);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    public class ListingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
      public TextView titleView;
      public TextView companyView;
      private TextView locationView;
      private TextView workTypeView;
      private TextView salaryView;
      public ImageView imageView;
      public TextView appliedView;
      private RelativeLayout ageContainer;
      private TextView ageView;

      /**
       * Both are set in bind and read by onClick, so a tap always acts on the listing currently
       * bound to this recycled row.
       */
      String advertiserImage;
      Listing listing;

      private ImageView favouriteButton;

      public ListingViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.listing_view_title);
        companyView = (TextView) itemView.findViewById(R.id.listing_view_company);
        locationView = (TextView) itemView.findViewById(R.id.listing_view_location);
        workTypeView = (TextView) itemView.findViewById(R.id.listing_view_work_type);
        salaryView = (TextView) itemView.findViewById(R.id.listing_view_salary);

        imageView = (ImageView) itemView.findViewById(R.id.listing_view_image);
        appliedView = (TextView) itemView.findViewById(R.id.listing_view_applied);
        ageContainer = (RelativeLayout) itemView.findViewById(R.id.age_container);
        ageView = (TextView) itemView.findViewById(R.id.listing_view_age);

        favouriteButton = (ImageView) itemView.findViewById(R.id.listing_view_favourite_button);
        favouriteButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
      }

      public void bind(Listing listing1) {
        listing = listing1;
        titleView.setText(listing.getTitle());

        long listingAgeDays = listing.getListingAgeDays();

        // The age badge is shown only for listings younger than a day
        boolean durable = listingAgeDays < 1L;

        ageContainer.setVisibility(durable ? View.VISIBLE : View.GONE);
        ageView.setText(listing.getListingAge(ShowAlertDetailActivity.this));

        // Removes any compound drawables left on the title by a recycled row.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        String advertiser = listing.getAdvertiserTitle();

        // The company line is hidden when the advertiser title is null or empty.
        if (TextUtils.isEmpty(advertiser)) {
          companyView.setVisibility(View.GONE);
        } else {
          companyView.setVisibility(View.VISIBLE);
        }
        companyView.setText(advertiser);

        // Location, salary and work type each fall back to the "confidential" string when they are
        // empty; isEmpty is called on them directly, so these getters must not return null.
        locationView.setText(listing.getLocation().isEmpty() ? getString(R.string.confidential)
            : listing.getLocation());

        salaryView.setText(listing.getSalary().isEmpty() ? getString(R.string.confidential)
            : listing.getSalary());
        workTypeView.setText(listing.getWorkType().isEmpty() ? getString(R.string.confidential)
            : listing.getWorkType());

        advertiserImage = listing.getAdvertiserImage();

        // The heart icon reflects favouriteRepository at bind time, keyed by
        // getListingIdForFavourite.
        favouriteButton.setImageDrawable(favouriteRepository.isFavourite(listing.getListingIdForFavourite())
            ? ContextCompat.getDrawable(ShowAlertDetailActivity.this, R.drawable.ic_favorite_checked)
            : ContextCompat.getDrawable(ShowAlertDetailActivity.this, R.drawable.ic_favorite_unchecked));

        if (this.listing.hasApplied()) {
          appliedView.setVisibility(View.VISIBLE);
        } else {
          appliedView.setVisibility(View.GONE);
        }

        // With no image URL, any pending Glide load for this view is cleared first, so a load
        // started for a recycled row cannot overwrite the placeholder later.
        if (TextUtils.isEmpty(advertiserImage)) {
          Glide.with(imageView).clear(imageView);
          imageView.setImageDrawable(placeholderDrawable);
        } else {
          // With an image URL, the placeholder is shown while the image loads and again if it
          // fails; the background and padding are cleared so the logo fills the view.
          imageView.setBackground(null);
          RequestBuilder<Drawable> requestBuilder = Glide.with(ShowAlertDetailActivity.this)
              .load(advertiserImage);
          requestBuilder.placeholder(placeholderDrawable);
          requestBuilder.error(placeholderDrawable);
          requestBuilder.into(imageView);
          imageView.setPadding(0, 0, 0, 0);
        }
      }

      /**
       * For the favourite button, the icon flips only when isLoggedIn() is true, with a heart
       * beat on checking. A SearchQueryEvent with the listing's id is built either way. Any other
       * tap on the row opens the listing detail.
       */
      @Override public void onClick(View v) {
        if (v == favouriteButton) {
          if (alertRepository.isLoggedIn()) {
            // isChecked is the state before this tap, so the icon is set to its opposite and the
            // heart beat plays only when a listing is being checked. Nothing in this method writes
            // to favouriteRepository.
            boolean isChecked = favouriteRepository.isFavourite(listing.getListingIdForFavourite());

            favouriteButton.setImageDrawable(isChecked
                ? ContextCompat.getDrawable(ShowAlertDetailActivity.this, R.drawable.ic_favorite_unchecked)
                : ContextCompat.getDrawable(ShowAlertDetailActivity.this, R.drawable.ic_favorite_checked));

            if (!isChecked) {
              Animation anim = AnimationUtils.loadAnimation(ShowAlertDetailActivity.this, R.anim.heart_beat);
              favouriteButton.startAnimation(anim);
            }
          }
          EventBus.getDefault().post(new SearchQueryEvent(listing.getListingIdForFavourite()));
        } else {
          String listingId = listing.getId();
          // The alert's category values are joined with ","; an alert no longer stored gives "".
          String ids = JobAlert.getJobValuesAsStrings(FilterType.FUNCTION_ENUM, jobAlert != null ? jobAlert.getCategories() : null, ",");
          // Request code 400; when the detail screen returns, onActivityResult reloads the alert
          // and its listings.
          Intent listingDetailIntent = ShowJobListingActivity.createIntent(getApplicationContext(), listingId, ids, categoryIds);
          startActivityForResult(listingDetailIntent, 400);
        }
      }
    }
  }
}
