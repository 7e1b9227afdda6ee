/*
 * Shows one job listing and lets the user favourite it, share it or apply to it. On creation,
 * onNewIntent picks a region from the launch link or the session and posts a country change. It
 * then asks Firebase Dynamic Links for a deep link, and either that link or handleIncomingIntent
 * supplies listingId. loadListingDetails either renders a listing that already has details or
 * posts a ListingLoadRequestEvent; the ListingLoadedEvent handler later reads the listing back
 * from the session and renders it. Bus events reach this screen only between onResume and onPause,
 * and onActivityResult handles what the apply and login screens return.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.eventbus.events.ListingLinkOutEvent;
import africa.roam.jobs.eventbus.events.ListingLoadRequestEvent;
import africa.roam.jobs.eventbus.events.ListingLoadedEvent;
import africa.roam.jobs.eventbus.events.ListingUpdateFailedEvent;
import africa.roam.jobs.eventbus.events.ListingsRefreshRequest;
import africa.roam.jobs.eventbus.events.ListingsReloadEvent;
import africa.roam.jobs.eventbus.events.CountryChangedEvent;
import africa.roam.jobs.eventbus.events.SearchQueryEvent;
import africa.roam.jobs.model.ExpatRepatType;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.support.DefaultCountryHelper;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.NotificationHelper;
import africa.roam.jobs.support.UtmLinkBuilder;
import africa.roam.jobs.ui.fragment.LoginPromptDialogFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import androidx.core.view.MenuItemCompat;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * One click listener serves the apply button, the favourite button and the assessment message, so
 * onClick branches on which view was tapped; the connection-failure callback does nothing.
 */
public class ShowJobListingActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener
{
    /**
     * Region code used for the load request, login, the share link and the saved-listing check;
     * set by onNewIntent, then possibly replaced by handleIncomingIntent.
     */
    private String domain;

    /**
     * Key of the shown listing, taken from a dynamic link's last path segment, a slug query
     * parameter, the text after job/ in a link, or the listing_id extra; null until one of these
     * resolves.
     */
    private String listingId;

    /**
     * Null until found in the session; a view link clears it so that loadListingDetails fetches
     * fresh data.
     */
    private Listing listing;

    private ProgressBar progressBar;
    private Button applyButton;
    private ShareActionProvider shareActionProvider;
    /**
     * Built on the first postal apply and reused afterwards, so later taps show the same dialog;
     * onPause dismisses it.
     */
    private AlertDialog postalDialog;
    private CoordinatorLayout coordinatorLayout;

    private TextView listingAgeContainer, assessmentContainer;

    private TextView listingViewAge, companyView, locationView, salaryView, workTypeView, assessmentMessageView, appliedView;
    private ImageView favouriteButton, advertiserImageView;
    private LinearLayout bulletListLayout;
    private LinearLayout listingContainer;
    private TextView bullet1View;
    private TextView bullet2View;
    private TextView bullet3View;
    private LinearLayout bottomDetailsLayout;
    private WebView descriptionWebView;

    /**
     * Passed to UtmLinkBuilder when applying externally; reset to empty for view links.
     */
    private String categories = "";

    @Inject
    Tracker analytics;

    @Inject
    ApiService dataStore;

    @Inject
    AppPreferences session;

    @Inject
    ProfileSession favourites;

    @Override
    public void onClick(View view)
    {
        if (view == applyButton) {
            // Taps are ignored while loadListingDetails shows the progress bar for a pending
            // fetch; showListingDetails hides it once the listing is rendered.
            if (progressBar.getVisibility() == View.GONE) {
                analytics.trackListing("interest", "listing_apply", "", listingId);
                applyToListing();
            }
        }

        if (view == favouriteButton) {
            if (session.isLoggedIn()) {
                // Requires a loaded listing, since the favourite listener is attached only in
                // showListingDetails.
                boolean isFavourite = favourites.isFavourite(listing.getListingIdForFavourite());

                // The icon is set to the opposite of the current state, so a listing that was not
                // a favourite turns checked and gets the heart-beat animation.
                favouriteButton.setImageDrawable(ContextCompat.getDrawable(this, isFavourite ? R.drawable
                    .ic_favorite_unchecked : R.drawable.ic_favorite_checked));
                if (! isFavourite) {
                    favouriteButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.heart_beat));
                }

                // Posts the listing id, falling back to getId when getListingId is null.
                EventBus.getDefault().post(new SearchQueryEvent(listing.getListingId() != null ? listing.getListingId() : listing.getId()));
            } else {
                showLoginDialog();
            }
        }
        if(view == assessmentMessageView) {
            // The dialog's text comes from its layout, not from the listing, and its close icon
            // dismisses it.
            final Dialog dialog = new Dialog(this,R.style.AssessmentCustomDialog);
            dialog.setContentView(R.layout.dialog_display_assessment_message);

            ImageView dialogButton = (ImageView) dialog.findViewById(R.id.close_dialog);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ((JobsApplication) getApplication()).getComponent().inject(this);

        // Run by hand because onNewIntent is not called for the first launch intent; it sets
        // domain and starts the dynamic-link lookup, whose result arrives later through listeners,
        // while the views are bound below.
        onNewIntent(getIntent());

        setContentView(R.layout.activity_show_job_listing);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.job_listing_coordinator_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.show_job_slider_progress);

        assessmentMessageView = (TextView)findViewById(R.id.activity_show_job_listing_assessment_message);
        assessmentMessageView.setOnClickListener(this);

        applyButton = (Button) findViewById(R.id.fab_listing_apply);
        // Stays disabled until handleIncomingIntent accepts intent extras or updateApplyButton
        // allows applying.
        applyButton.setEnabled(false);
        applyButton.setOnClickListener(this);
        appliedView = (TextView) findViewById(R.id.listing_view_applied);

        listingAgeContainer = (TextView)findViewById(R.id.activity_show_job_listing_age_container);
        assessmentContainer = (TextView)findViewById(R.id.activity_show_job_listing_assessment_container);
        listingViewAge = (TextView) findViewById(R.id.activity_show_job_listing_listing_view_age);
        favouriteButton = (ImageView) findViewById(R.id.activity_show_job_listing_favourite_button);


        advertiserImageView = (ImageView) findViewById(R.id.acitivity_show_job_listing_image);

        companyView = (TextView) findViewById(R.id.activity_show_job_listing_view_company);
        locationView = (TextView) findViewById(R.id.activity_show_job_listing_view_location);
        salaryView = (TextView) findViewById(R.id.activity_show_job_listing_view_salary);
        workTypeView = (TextView) findViewById(R.id.activity_show_job_listing_view_work_type);

        listingContainer = (LinearLayout) findViewById(R.id.activity_show_view_container);
        bottomDetailsLayout = (LinearLayout) findViewById(R.id.activity_show_listing_bottom_details);

        bulletListLayout = (LinearLayout) findViewById(R.id.bulletList);
        bullet1View = (TextView) findViewById(R.id.bullet1);
        bullet2View = (TextView) findViewById(R.id.bullet2);
        bullet3View = (TextView) findViewById(R.id.bullet3);
        descriptionWebView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_job_listing, menu);
        MenuItem item = menu.findItem(R.id.menu_item_share);

        // setupShareAction returns early while the provider is null, so it is called again here in
        // case listingId resolved before the menu was built.
        shareActionProvider = new ShareActionProvider(this);

        setupShareAction();
        MenuItemCompat.setActionProvider(item, shareActionProvider);

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListingLoadedEvent event)
    {
        // The listing is read from the session by id rather than taken from the event; if the
        // session lacks it, showListingDetails shows an error toast and closes the screen.
        listing = session.findListingById(listingId);
        showListingDetails();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // With no data URI the session's current domain is used; a URI starting with one of five
        // known site prefixes maps to its two-letter code; any other URI leaves domain as it was.
        if (getIntent().getData() == null) {
            domain = session.getCurrentDomain();
        } else if (getIntent().getData().toString().startsWith("https://www.careers-kenya.example/")) {
            domain = "KE";
        } else if (getIntent().getData().toString().startsWith("https://www.careers-uganda.example/")) {
            domain = "UG";
        } else if (getIntent().getData().toString().startsWith("https://www.careers-tanzania.example/")) {
            domain = "TZ";
        } else if (getIntent().getData().toString().startsWith("https://www.careers-nigeria.example/")) {
            domain = "NG";
        } else if (getIntent().getData().toString().startsWith("https://www.careers-ghana.example/")) {
            domain = "GH";
        }

        session.setRegionCode(domain);

        // Lets other subscribers react to the region just stored.
        EventBus.getDefault().post(new CountryChangedEvent());

        resolveDynamicLink();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
    }

    @Override
    public void onPause()
    {
        // Unregistering here means events posted while the screen is paused, such as
        // ListingLoadedEvent, are not delivered to it.
        EventBus.getDefault().unregister(this);

        if (postalDialog != null) {
            postalDialog.dismiss();
        }

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListingUpdateFailedEvent event)
    {
        // Any failed listing update shows a short message and closes the screen.
        Snackbar.make(coordinatorLayout, R.string.error_update_listing, Snackbar.LENGTH_SHORT)
            .show();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListingsRefreshRequest request)
    {
        // Relays a refresh request as a reload event.
        EventBus.getDefault().post(new ListingsReloadEvent());
    }

    /**
     * Adds one list item with a bold label only when data is non-empty; for example a label
     * "Experience level" and data "Senior" give <li><b>Experience level: </b>Senior</li>.
     */
    private void appendListItem(StringBuilder qualificationsListBuilder, String data, int title) {
        if (!TextUtils.isEmpty(data)) {
            qualificationsListBuilder.append("<li>")
                    .append("<b>").append(getString(title)).append(": </b>")
                    .append(data)
                    .append("</li>");
        }
    }

    /**
     * A resolved deep link sets listingId directly; no link, or a failed lookup, falls back to
     * parsing the launch intent in handleIncomingIntent.
     */
    private void resolveDynamicLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.dynamiclinks.PendingDynamicLinkData>() {
            @Override
            public void onSuccess(com.google.firebase.dynamiclinks.PendingDynamicLinkData pendingDynamicLinkData) {
                Uri deepLink = null;
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.getLink();
                }

                if(deepLink == null) {
                    handleIncomingIntent(getIntent());
                } else {
                    // For a deep link whose path ends in /job/123, the last segment gives the id
                    // 123.
                    listingId = deepLink.getLastPathSegment();

                    setupShareAction();
                    loadListingDetails();
                }
            }
        }).addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleIncomingIntent(getIntent());
            }
        });
    }

    private boolean hasAppliedToListing() {
        // Returns false while no listing is loaded, so updateApplyButton then offers the apply
        // button.
        if (listing != null) {
            return listing.hasApplied();
        }

        return false;
    }

    private void startLoginForResult() {

        // Request code 502 is matched in onActivityResult to handle the login result.
        Intent intent = LoginActivity.createIntent(this, domain);

        // 502: login request
        startActivityForResult(intent, 502);
    }

    private void showExpatRepatType() {
        // Checks the session's current domain, not this screen's domain field; for any domain
        // other than "mm" nothing is shown.
        if (!session.getCurrentDomain().equals("mm")) {
            return;
        }

        // Show repat type
        ExpatRepatType.Enum type = ExpatRepatType.Enum.find(listing.getExpatRepatType());
        if(type == null) {
            return; // We default to showing no expat repat type
        }

        String openToString = null;
        switch (type) {
            case ANYONE:
                openToString = getString(R.string.anyone);

                break;

            case EXPATS_PREFERRED:
                openToString = getString(R.string.expats);

                break;

            case REPATS_PREFERRED:
                openToString = getString(R.string.repats);

                break;

            case EXPATS_REPATS_PREFERRED:
                openToString = getString(R.string.expats_or_repats);

                break;

            // Any other enum value also leaves the row untouched.
            default:
                return;
        }

        if(openToString == null) {
            return;
        }

        ViewGroup expatRepatContainer = (ViewGroup) findViewById(R.id.expat_repat_layout);
        TextView expatRepatOpenTo = (TextView) findViewById(R.id.expat_repat_open_to_value);

        expatRepatContainer.setVisibility(View.VISIBLE);
        expatRepatOpenTo.setText(openToString);
    }

    private void loadListingDetails() {
        // A fetch is needed when no listing is held or it lacks details; the result comes back
        // through the ListingLoadedEvent handler, which renders it.
        if (listing == null || TextUtils.isEmpty(listing.getDetails())) {
            HashMap<String, String > params = new HashMap<>();
            params.put("include", "advertiser,salary,work_type,location,categories");

            EventBus.getDefault().post(new ListingLoadRequestEvent(listingId, domain));
            // progressBar is null until onCreate binds the views, so this path may run before it
            // is set.
            if(progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            showListingDetails();
        }
    }

    /**
     * With only the experience level set this returns <ul><li>…</li></ul><br/>; with none of the
     * three set the builder still reads "<ul>", so an empty string is returned and no empty list
     * is rendered.
     */
    private String buildQualificationsHtml() {
        StringBuilder qualificationsListBuilder = new StringBuilder("<ul>");

        appendListItem(qualificationsListBuilder, listing.getMinimumQualification(), R.string.minimum_qualification);
        appendListItem(qualificationsListBuilder, listing.getExperienceLevel(), R.string.experience_level);
        appendListItem(qualificationsListBuilder, listing.getExperienceLength(), R.string.experience_length);

        // If StringBuilder not changed, return empty string
        if(qualificationsListBuilder.toString().equals("<ul>")) {
            return "";
        }

        return qualificationsListBuilder.append("</ul><br/>").toString();
    }

    /**
     * handleIncomingIntent accepts these extras only when both listing_id and categories are
     * present; domain is optional and overrides the region when given.
     */
    public static Intent createIntent(Context context, String id, String categories, String domain)
    {
        Intent intent = new Intent(context, ShowJobListingActivity.class);
        intent.putExtra("listing_id", id);
        intent.putExtra("categories", categories);
        intent.putExtra("domain", domain);

        return intent;
    }

    /**
     * Accepts either a view link or listing extras; anything else closes the screen.
     */
    private void handleIncomingIntent(Intent intent) {
        String intentAction = intent.getAction();
        Uri targetUri = intent.getData();

        if (Intent.ACTION_VIEW.equals(intentAction) && targetUri != null) {
            // The region is derived from the link's host, overriding the one onNewIntent chose.
            domain = DefaultCountryHelper.getDefaultCountryCode(targetUri.getHost());
            listingId = targetUri.getQueryParameter("slug");

            if (listingId == null) {
                // Without a slug parameter the id is the text after job/; for example
                // ".../job/sales-lead-42?ref=a" gives "sales-lead-42" after the ? cut. If job/ is
                // absent, indexOf returns -1 and the substring starts at the fourth character.
                listingId = targetUri.toString().substring(targetUri.toString().indexOf("job/") + 4);

                if (listingId.contains("?")) {
                    listingId = listingId.substring(0, listingId.indexOf("?"));
                }

                // The & cut runs after the ? cut, so an id holding neither character is kept
                // whole.
                if (listingId.contains("&")) {
                    listingId = listingId.substring(0, listingId.indexOf("&"));
                }
            }

            // Clearing the listing makes loadListingDetails always request fresh data for a link.
            listing = null;
            categories = "";
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("listing_id")
                && intent.getExtras().containsKey("categories")) {
            listingId = intent.getStringExtra("listing_id");
            categories = intent.getStringExtra("categories");

            // May be null when the session does not hold this id; loadListingDetails then requests
            // it.
            listing = session.findListingById(listingId);
            applyButton.setEnabled(true);

            if (intent.getExtras().containsKey("domain")) {
                domain = intent.getStringExtra("domain");
            }


        } else {
            finish();
        }

        if (listingId != null) {
            // A listing opened from a notification cancels that notification, using the id parsed
            // as an int; a non-numeric id is logged and the notification is left alone.
            if (intent.hasExtra("com.brightermonday.FROM_NOTIFICATION") &&
                    intent.getBooleanExtra("com.brightermonday.FROM_NOTIFICATION", false)) {
                try {
                    NotificationHelper.cancelNotification(getBaseContext(), Integer.parseInt(listingId));
                } catch (NumberFormatException e) {
                    Logger.logWithThrowable(Log.ERROR, "BMLogTag", e.getMessage(), e);
                }
            }

            setupShareAction();
            loadListingDetails();
        }
    }

    private void applyToListing()
    {
        // Postal applications should be sent directly to the advertiser via the post.
        if (Listing.POSTAL_ADDRESS.equals(listing.getListingContactMethod())) {
            analytics.trackListing("leads", "clickout_to_business", "postal", listingId);
            String info = listing.getManualEnquiryNotes();

            if (TextUtils.isEmpty(info)) {
                info = getString(R.string.postal_info);
            }

            if (postalDialog == null) {
                postalDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.how_to_apply)
                        .setMessage(info)
                        .setPositiveButton(R.string.alert_dialog_ok, (dialog, which) -> dialog.dismiss())
                        .create();
            }

            postalDialog.show();
        } else {
            // Both in-app and external applying need a logged-in user; otherwise login starts and
            // its result is handled under code 502.
            if (session.isLoggedIn()) {

                String url = listing.getApplyUrl();
                boolean openWithExternalApp = false;

                // The application is external when the listing is flagged external, or when both
                // its type and its contact method are LINK_OUT.
                if (listing.isExternalApplication() ||
                        (Listing.LINK_OUT.equals(listing.getListingType()) &&
                                Listing.LINK_OUT.equals(listing.getListingContactMethod()))) {
                    openWithExternalApp = true;
                }

                // With no apply URL the listing's own URL is used, always externally; if that is
                // empty too, a toast is shown and nothing starts.
                if (TextUtils.isEmpty(url)) {
                    openWithExternalApp = true;
                    url = listing.getUrl();
                }

                Intent intent;
                // 501: apply in the app, 500: apply via the website
                int requestCode = 501;

                // We apply directly in the app
                if (! openWithExternalApp) {
                        intent = ApplyActivity.createIntent(getApplicationContext(), listingId);

                        // The listing itself is passed as an extra alongside its id.
                        intent.putExtra("extra_listing", listing);
                } else {
                    if(TextUtils.isEmpty(url)) {
                        Toast.makeText(this, R.string.error_apply_url, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // We always track when user uses this way of applying for a job
                    analytics.trackListing("leads", "clickout_to_business", "linkout", listingId);

                    // We apply externally via the website
                    EventBus.getDefault().post(new ListingLinkOutEvent(listingId));

                    // The external URL is opened with campaign parameters built from the url and
                    // categories.
                    intent = new Intent(Intent.ACTION_VIEW,
                            UtmLinkBuilder.buildCampaignUri(this, url, categories));

                    requestCode = 500;
                }

                try {
                    // 501 results are handled in onActivityResult; 500 falls through to the
                    // default case there.
                    startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    Logger.logWithThrowable(Log.ERROR, "BMLogTag", e.getMessage(), e);

                    // A missing activity is logged in both cases, but only the browser case tells
                    // the user.
                    if (requestCode == 500) {
                        Toast.makeText(this, R.string.job_listing_no_web_browser, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Login to the app if user hasn't done so yet.
                startLoginForResult();
            }
        }
    }

    private void updateApplyButton() {
        // When the session does not report the listing saved for this domain, applying is hidden
        // and a wrong-domain message stays until dismissed.
        if (!session.isListingSaved(domain)) {
            applyButton.setVisibility(View.GONE);
            Snackbar.make(coordinatorLayout, R.string.error_wrong_domain, Snackbar.LENGTH_INDEFINITE)
                    .show();
        } else {
            if (hasAppliedToListing()) {
                applyButton.setVisibility(View.GONE);
                appliedView.setVisibility(View.VISIBLE);
                Snackbar.make(coordinatorLayout, R.string.already_applied, Snackbar.LENGTH_INDEFINITE)
                        .show();
            } else {
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setEnabled(true);
            }
        }
    }

    private void setupShareAction()
    {
        // Needs both the provider and a listingId; these may become available in either order, so
        // this is called from onCreateOptionsMenu and wherever listingId resolves.
        if (shareActionProvider == null || TextUtils.isEmpty(listingId)) {
            return;
        }

        shareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
            @Override
            public boolean onShareTargetSelected(ShareActionProvider source, Intent intent)
            {
                // A few known package names map to a named source for the share analytics event;
                // every other target is tracked as unknown.
                String packageName = intent.getComponent().getPackageName();
                String source1;

                switch (packageName) {
                    case "com.facebook.katana":
                        source1 = "facebook";
                        break;

                    case "com.twitter.android":
                        source1 = "twitter";
                        break;

                    case "com.google.android.gm":
                        source1 = "gmail";
                        break;

                    case "com.whatsapp":
                        source1 = "whatsapp";
                        break;

                    // Unknown share origin
                    default:
                        source1 = "unknown";
                }

                analytics.trackAction("share", "listing_click_share", source1);

                // Allow further event handling in normal order
                return false;
            }
        });

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text fills the format string with three arguments: a link prefix, the region's
        // localized text followed by /job/ and the id, and this app's package name.
        intent.putExtra(
                Intent.EXTRA_TEXT,
                String.format(
                        getString(R.string.dynamic_share_profile_url),
                        "YOUR_LINK_PREFIX", session.getLocalizedText(domain) + "/job/" + listingId, getPackageName()
                )
        );

        // Share a link to the listing
        shareActionProvider.setShareIntent(intent);
    }

    private void showListingDetails()
    {
        if (listing != null) {
            listingContainer.setVisibility(View.VISIBLE);
            TextView listingViewTitle = (TextView) findViewById(R.id.activity_show_job_listing_listing_title);
            listingViewTitle.setText(listing.getTitle());

            // The age badge shows only for listings under one day old; INVISIBLE keeps its space
            // in the layout.
            listingAgeContainer.setVisibility(listing.getListingAgeDays() < 1 ? View.VISIBLE : View.INVISIBLE);

            updateAssessmentVisibility();
            listingViewAge.setText(listing.getListingAge(this));

            if (favourites.isFavourite(listing.getListingIdForFavourite())) {
                favouriteButton.setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_favorite_checked
                ));
            } else {
                favouriteButton.setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_favorite_unchecked
                ));
            }
            favouriteButton.setOnClickListener(this);
            // The same briefcase drawable serves as placeholder, error image and fallback for a
            // null image address.
            Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_briefcase);
            if (image != null) {
                image = androidx.core.graphics.drawable.DrawableCompat.wrap(image);
            }
            Glide.with(this).load(listing.getAdvertiserImage())

                    .placeholder(image).
                    error(image).
                    fallback(image).
                    into(advertiserImageView);

            // The page is the description, a line break, the qualifications list and the details,
            // with list items spaced by the inline style.
            StringBuilder htmlData = new StringBuilder("<html><head><style>li + li { margin-top: 10px; }</style></head><body>");
            htmlData.append(listing.getDescription());
            htmlData.append("<br/>")
                .append(buildQualificationsHtml())
                .append(listing.getDetails())
                .append("</body></html>");

            // Base64 lets loadData take the markup as is, without percent-escaping characters such
            // as # or %.
            String encodedDescription = Base64.encodeToString(htmlData.toString().getBytes(), Base64.NO_WRAP);
            descriptionWebView.loadData(encodedDescription, "text/html", "base64");

            List<String> bulletPoints = listing.getBulletPoints();

            // Only the first three bullet points fill the three fixed views and any further points
            // are ignored; an empty value hides its view.
            if (bulletPoints != null && bulletPoints.size() > 0) {
                bulletListLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < bulletPoints.size(); i++) {
                    String bulletValue = bulletPoints.get(i);
                    TextView bullet = null;

                    switch (i) {
                        case 0:
                            bullet = bullet1View;
                            break;
                        case 1:
                            bullet = bullet2View;
                            break;
                        case 2:
                            bullet = bullet3View;
                            break;
                    }

                    if (bullet != null) {
                        if (TextUtils.isEmpty(bulletValue)) {
                            bullet.setVisibility(View.GONE);
                        } else {
                            bullet.setVisibility(View.VISIBLE);
                            bullet.setText(bulletValue);
                        }
                    }
                }
            }

            companyView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(listing.getCompanyName())) {
                companyView.setText(listing.getCompanyName());
            } else {
                companyView.setText(R.string.anonymous_employer);
            }
            // Empty location, salary and work type are shown as the confidential label.
            locationView.setText(listing.getLocation().isEmpty() ? getString(R.string.confidential) : listing.getLocation());
            salaryView.setText(listing.getSalary().isEmpty() ? getString(R.string.confidential) : listing.getSalary());
            workTypeView.setText(listing.getWorkType().isEmpty() ? getString(R.string.confidential) : listing.getWorkType());

            // Run after the fields are filled, since it reads the loaded listing's applied state.
            updateApplyButton();

            getSupportActionBar().setTitle(listing.getTitle());

            if(progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            List<String> categories = new ArrayList<>();
            categories.add("listing");
            categories.add(listing.getWorkType());
            categories.add(listing.getCategories());

            if(!listing.getSalary().isEmpty()) {
                categories.add(listing.getSalary());
            }

            categories.add(listing.getLocation());

            // Show the bottom details
            bottomDetailsLayout.setVisibility(View.VISIBLE);

            showExpatRepatType();
        } else {
            Toast.makeText(this, R.string.error_listing_not_available, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void showLoginDialog()
    {
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // When a fragment tagged dialog already exists, the method returns without committing, so
        // at most one login prompt is shown.
        androidx.fragment.app.Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            return;
        }

        LoginPromptDialogFragment dialogFragment = LoginPromptDialogFragment.newInstance();
        fragmentTransaction.addToBackStack(null);
        dialogFragment.show(fragmentTransaction, "dialog");
    }

    @Override
    void trackScreen() {
        // listingId may still be null if the screen is tracked before the id resolves.
        analytics.trackListingItem("ShowJobListingActivity", listingId);
    }
    public void updateAssessmentVisibility(){
        // Requires a non-null listing; the container and the tappable message are shown or hidden
        // together.
        boolean assigned = listing.checkAssessmentIdExists();
        assessmentContainer.setVisibility(assigned?View.VISIBLE:View.GONE);
        assessmentMessageView.setVisibility(!assigned?View.GONE:View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Applied in the app
            case 501:
                if (resultCode == RESULT_OK) {
                    // A successful in-app application hides the apply button and shows a message
                    // that stays until OK is tapped.
                    applyButton.setVisibility(View.GONE);

                    Snackbar snack = Snackbar.make(coordinatorLayout, R.string.apply_successful, Snackbar.LENGTH_INDEFINITE);
                    snack.setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snack.dismiss();
                        }
                    });
                    snack.show();
                }

                break;

            // Returned from login
            case 502:
                // The result sent back to the caller records the domain before and after login and
                // whether login succeeded; on success the listing is reloaded if it is saved for
                // this domain, and the apply button is refreshed.
                Intent updatePrefs = new Intent();
                updatePrefs.putExtra("from_domain", domain);
                updatePrefs.putExtra("to_domain", session.getCurrentDomain());

                if (resultCode == RESULT_OK) {
                    updatePrefs.putExtra("login_ok", true);

                    setResult(RESULT_OK, updatePrefs);

                    if (session.isListingSaved(domain)) {
                        loadListingDetails();
                    }

                    updateApplyButton();
                } else {
                    updatePrefs.putExtra("login_ok", false);
                    setResult(RESULT_CANCELED, updatePrefs);
                }

              break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
