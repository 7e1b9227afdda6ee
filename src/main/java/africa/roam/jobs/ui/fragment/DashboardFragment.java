/*
 * Shows the dashboard of a jobs app: a profile header or a sign-in prompt, and three horizontal
 * lists of favourite, popular and featured listings. onCreateView binds the views and waits for
 * the favourites list to be measured, then builds each list with that width. A section whose data
 * is missing is hidden and a refresh event is posted on EventBus. The @Subscribe handlers fill it
 * in when the matching loaded event arrives, and they only receive events between onResume and
 * onPause. Session state comes from the injected AppPreferences and ProfileSession, and changes to
 * it are observed through ObserverHelper.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.FeaturedLoadedEvent;
import africa.roam.jobs.eventbus.events.FeaturedRefreshEvent;
import africa.roam.jobs.eventbus.events.JobsLoadedEvent;
import africa.roam.jobs.eventbus.events.JobsPageEvent;
import africa.roam.jobs.eventbus.events.JobsRefreshEvent;
import africa.roam.jobs.callbacks.ActionHost;
import africa.roam.jobs.callbacks.RefreshHost;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.support.ImageLoaderUtils;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.ObservableHost;
import africa.roam.jobs.support.ObserverHelper;
import africa.roam.jobs.ui.AddAlertActivity;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.adapters.ListingAdapter;
import africa.roam.jobs.ui.adapters.ListingPreviewAdapter;
import africa.roam.jobs.ui.adapters.TopListingsAdapter;
import africa.roam.jobs.ui.view.CircleProgressBar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives clicks from six views, listing callbacks from the adapters, and session updates as a
 * java.util.Observer through ObservableHost.ObserverListener.
 */
public class DashboardFragment extends AnalyticsFragment implements View.OnClickListener, ListingAdapter.ListingListener, ObservableHost.ObserverListener {

    private static final String TAG = DashboardFragment.class.getSimpleName();
    private Button loginButton;
    private Button editProfileButton;
    private Button createAlertButton;
    private TextView seeMoreFeatureText;
    private TextView seeMorePopularText;
    private TextView seeMoreFavouritesText;
    private TextView headerTitle;
    private TextView profileCompleteText;
    private TextView notLoggedInBodyText;
    private ImageView profilePicture;
    private CircleProgressBar progressBar;
    private BottomNavigationView bottomNavigation;
    private EditText searchBar;
    private LinearLayout loggedInView;
    private LinearLayout notLoggedInView;
    private RecyclerView favouritesRecyclerView;
    private RecyclerView featureRecyclerView;
    private RecyclerView popularRecyclerView;
    private RelativeLayout favouritesLayout;
    private RelativeLayout featureListingsLayout;
    private RelativeLayout popularListingsLayout;
    private ListingPreviewAdapter featureAdapter;
    private ListingPreviewAdapter popularAdapter;
    private TopListingsAdapter favouritesAdapter;
    private CardView alertCard;
    /**
     * Measured width of the favourites list in pixels. It is passed to all three adapters, so it
     * is null until the first global layout has run.
     */
    private Integer columnWidth;
    /**
     * Host returned by ObserverHelper.attach in onAttach and handed back to ObserverHelper.detach
     * in onDetach.
     */
    private ObservableHost sessionObserver;

    @Inject
    AppPreferences session;

    @Inject
    ProfileSession userRepository;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so session and userRepository are set before any
        // later callback of this fragment reads them.
        JobsApplication application = (JobsApplication) getActivity().getApplication();
        application.getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onUpdate() {
        // Asks for fresh popular and featured data. The JobsLoadedEvent and FeaturedLoadedEvent
        // handlers below redraw the sections when those events are delivered.
        EventBus.getDefault().post(new JobsRefreshEvent());
        EventBus.getDefault().post(new FeaturedRefreshEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // The bottom navigation and the search bar belong to the host activity's layout, not to
        // this fragment's view, so they are looked up on the activity.
        bottomNavigation = getActivity().findViewById(R.id.bottom_navigation);
        searchBar = getActivity().findViewById(R.id.search_bar);
        loginButton = view.findViewById(R.id.dashboard_login);
        editProfileButton = view.findViewById(R.id.dashboard_edit_profile);
        profileCompleteText = view.findViewById(R.id.dashboard_profile_complete);
        progressBar = view.findViewById(R.id.circle_progress_bar);
        profilePicture = view.findViewById(R.id.dashboard_profile_picture);
        loggedInView = view.findViewById(R.id.dashboard_logged_in_view);
        notLoggedInView = view.findViewById(R.id.dashboard_not_logged_in_view);
        headerTitle = view.findViewById(R.id.dashboard_header_title);
        favouritesRecyclerView = view.findViewById(R.id.dashboard_favourite_recycler_view);
        popularRecyclerView = view.findViewById(R.id.dashboard_popular_listings_recycler_view);
        featureRecyclerView = view.findViewById(R.id.dashboard_feature_listings_recycler_view);
        favouritesLayout = view.findViewById(R.id.dashboard_favourite_relative);
        featureListingsLayout = view.findViewById(R.id.dashboard_feature_relative);
        popularListingsLayout = view.findViewById(R.id.dashboard_popular_relative);
        seeMoreFavouritesText = view.findViewById(R.id.dashboard_see_more_favourites);
        seeMorePopularText = view.findViewById(R.id.dashboard_see_more_popular_listings);
        seeMoreFeatureText = view.findViewById(R.id.dashboard_see_more_feature_listings);
        createAlertButton = view.findViewById(R.id.dashboard_alert_create);
        alertCard = view.findViewById(R.id.dashboard_alert_card);
        notLoggedInBodyText = view.findViewById(R.id.not_logged_in_body_text);
        loginButton.setOnClickListener(this);
        editProfileButton.setOnClickListener(this);
        createAlertButton.setOnClickListener(this);
        seeMoreFavouritesText.setOnClickListener(this);
        seeMorePopularText.setOnClickListener(this);
        seeMoreFeatureText.setOnClickListener(this);
        // The body text template receives the app name as its format argument.
        notLoggedInBodyText.setText(String.format(getString(R.string.not_logged_in_dashboard_body), getString(R.string.app_name)));
        if (favouritesRecyclerView.getViewTreeObserver().isAlive()) {
            // The lists are built once, after the favourites list has been measured.
            favouritesRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    columnWidth = favouritesRecyclerView.getMeasuredWidth();
                    setColumnWidth(columnWidth);
                    // When isLoggedIn() is false, the favourites section and the alert card
                    // stay hidden and no favourites adapter is created.
                    if (session.isLoggedIn()) {
                        setupFavourites();
                    } else {
                        favouritesLayout.setVisibility(View.GONE);
                        alertCard.setVisibility(View.GONE);
                    }
                    // Popular and featured lists are built for both signed-in and signed-out
                    // users, after columnWidth has been set.
                    loadPopular();
                    loadFeatured();
                    // Removing the listener keeps the sections from being rebuilt on every later
                    // layout pass.
                    favouritesRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // Picks the signed-in or signed-out layout immediately, before the deferred list setup
        // runs.
        updateLoginViews();
        return view;
    }

    private void setColumnWidth(int width) {
        columnWidth = width;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Passes the observer from onAttach to ObserverHelper.detach (through onAttached), ending
        // session updates while the fragment has no host.
        onAttached(sessionObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // EventBus registration is paired with onResume. Events posted while the fragment is
        // paused are not delivered to the handlers here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause, so the fragment is never
        // registered twice. EventBus would throw if it were.
        EventBus.getDefault().register(this);
        // The activity's search bar is hidden whenever the dashboard comes back into view.
        if (searchBar.getVisibility() == View.VISIBLE) {
            searchBar.setVisibility(View.GONE);
        }
        refreshProfile();
    }

    public void setHighlightedText(CharSequence originalText, TextView textView) {
        Spannable spannableString = new SpannableString(originalText);
        // Colours characters 0 to 3 with the accent colour, so the text must be at least 4
        // characters long or setSpan throws. For example, with "75% profile complete", the "75% "
        // part is coloured.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Shared by the popular and featured sections. The given event is what gets posted when the
     * list has nothing to show.
     */
    public void setupRecycler(ListingPreviewAdapter adapter, RecyclerView recyclerView, List<Listing> listings, Object event, RelativeLayout layout) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // For example, if session.getCachedListings() returns null for the featured list,
        // FeaturedRefreshEvent is posted and the section stays GONE until the FeaturedLoadedEvent
        // handler shows it.
        if (listings != null && !listings.isEmpty()) {
            adapter.setListings(listings);
            recyclerView.setAdapter(adapter);
            setSectionVisible(layout, true);
        } else {
            EventBus.getDefault().post(event);
            setSectionVisible(layout, false);
        }
    }

    public void setupFavourites() {
        try {
            // requireActivity throws IllegalStateException once the fragment is detached. The
            // catch below logs it and leaves the favourites unset.
            FragmentActivity activity = requireActivity();
            favouritesRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // The adapter is created even when there are no listings yet, so that a later
            // JobsPageEvent can fill and attach it.
            favouritesAdapter = new TopListingsAdapter(activity, activity, this, columnWidth);
            if (userRepository.getListings() != null && !userRepository.getListings().isEmpty()) {
                favouritesAdapter.setListings(userRepository.getListings());
                favouritesRecyclerView.setAdapter(favouritesAdapter);
            } else if (activity instanceof RefreshHost) {
                ((RefreshHost) activity).onRefreshRequested();
            }
        } catch (IllegalStateException e) {
            Logger.logWithThrowable(Log.ERROR, TAG, e.getMessage(), e);
        }
    }

    public void loadFeatured() {
        try {
            // Featured cards use the star icon, and their data comes from the cached listings.
            featureAdapter = new ListingPreviewAdapter(requireContext(), getActivity(), ContextCompat.getDrawable(requireContext(), R.drawable.staricon), this, columnWidth);
            // The adapter is rebuilt on each call, replacing the one the FeaturedLoadedEvent
            // handler writes to.
            setupRecycler(featureAdapter, featureRecyclerView, session.getCachedListings(), new FeaturedRefreshEvent(), featureListingsLayout);
        } catch (IllegalStateException e) {
            Logger.logWithThrowable(Log.ERROR, TAG, e.getMessage(), e);
        }
    }

    public void loadPopular() {
        try {
            // Popular cards use the leaf icon, and their data comes from the saved listings.
            popularAdapter = new ListingPreviewAdapter(requireContext(), requireActivity(), ContextCompat.getDrawable(requireContext(), R.drawable.leaficon), this, columnWidth);
            setupRecycler(popularAdapter, popularRecyclerView, session.getSavedListings(), new JobsRefreshEvent(), popularListingsLayout);
        } catch (IllegalStateException e) {
            Logger.logWithThrowable(Log.ERROR, TAG, e.getMessage(), e);
        }
    }

    public void refreshProfile() {
        // Nothing is changed unless the user is signed in and a profile exists. The view model and
        // the user are checked separately, so the avatar and completeness can update without the
        // greeting, or the reverse.
        if (session.isLoggedIn() && userRepository.getProfile() != null) {
            if (userRepository.getProfileViewModel() != null) {
                ImageLoaderUtils.loadInto(getContext(), profilePicture, userRepository.getProfileViewModel().getAvatarUrl(), null);
                // For example, at 60 the completion text is formatted with 60, its first four
                // characters are highlighted, and the circular bar is set to 60.
                int complete = userRepository.getProfileViewModel().getCompletenessPercentage();
                setHighlightedText(String.format(getString(R.string.dashboard_profile_completion), complete), profileCompleteText);
                progressBar.setProgress(complete);
            }
            if (userRepository.getUser() != null) {
                headerTitle.setText(String.format(getString(R.string.welcome_logged_in), userRepository.getUser().getFirstname()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Sign-in is delegated to the activity, and only if it implements ActionHost. Otherwise
        // the tap does nothing.
        if (v == loginButton && getActivity() instanceof ActionHost) {
            ((ActionHost) getActivity()).onLoginRequested();
        } else if (v == editProfileButton) {
            startActivityForResult(OverviewActivity.createIntent(getContext(), false), 100);
        } else if (v == createAlertButton) {
            // Category counts are reset to an empty map before the alert screen is opened.
            session.setCategoryCounts(new HashMap<>());
            startActivityForResult(new Intent(getContext(), AddAlertActivity.class), 201);
        } else if (v == seeMoreFavouritesText) {
            bottomNavigation.setSelectedItemId(R.id.navigation_saved);
        } else if (v == seeMoreFeatureText || v == seeMorePopularText) {
            // The featured and popular "see more" links both switch to the listings tab.
            bottomNavigation.setSelectedItemId(R.id.navigation_listing);
        }
    }

    @Override
    public void onListingSelected(String listingId) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JobsPageEvent event) {
        // The favourites adapter is null when the user was signed out at layout time, or when
        // layout has not happened yet. In those cases the event is ignored.
        if (favouritesAdapter == null) {
            return;
        }
        favouritesAdapter.setListings(userRepository.getListings());
        favouritesRecyclerView.setAdapter(favouritesAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JobsLoadedEvent event) {
        // Before the first layout pass there is no adapter, so the loaded data is picked up later
        // by loadPopular instead.
        if (popularAdapter == null) {
            return;
        }
        popularAdapter.setListings(session.getSavedListings());
        popularRecyclerView.setAdapter(popularAdapter);
        // Shows the section that setupRecycler hid while the data was missing.
        setSectionVisible(popularListingsLayout, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeaturedLoadedEvent event) {
        if (featureAdapter == null) {
            return;
        }
        featureAdapter.setListings(session.getCachedListings());
        featureRecyclerView.setAdapter(featureAdapter);
        setSectionVisible(featureListingsLayout, true);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden section takes no space in the layout.
     */
    public void setSectionVisible(RelativeLayout layout, boolean visible) {
        if (visible) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public void updateLoginViews() {
        // Exactly one of the two containers is visible, depending on the session state.
        if (session.isLoggedIn()) {
            loggedInView.setVisibility(View.VISIBLE);
            notLoggedInView.setVisibility(View.GONE);
        } else {
            notLoggedInView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers this fragment as an observer through the context and keeps the returned host
        // so that onDetach can detach it.
        sessionObserver = resolveHost(context);
    }

    @Override
    public void onAttached(ObservableHost observer) {
        ObserverHelper.detach(this, observer);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Session changes from the observed host are forwarded to ObserverHelper.notifyListener
        // along with this fragment.
        ObserverHelper.notifyListener(this, o, arg);
    }

    @Override
    public ObservableHost resolveHost(Context context) {
        return ObserverHelper.attach(this, context);
    }
}
