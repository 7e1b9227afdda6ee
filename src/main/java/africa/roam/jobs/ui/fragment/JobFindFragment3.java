/*
 * Shows job listings in a RecyclerView and drives their loading through EventBus events instead of
 * calling a loader itself. Creating the view clears the stored listings, resets paging and posts
 * JobsRefreshEvent, and a later JobsLoadedEvent fills the adapter from jobStore's saved listings.
 * Scrolling near the end calls onLoadMore, which posts SearchRequestEvent; the answering
 * JobsLoadMoreEvent swaps in the paged listings and advances the page counter. The loading and
 * searchRequested flags stop refreshes and page requests from being issued twice or overlapping.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.eventbus.events.JobsErrorEvent;
import africa.roam.jobs.eventbus.events.JobsLoadMoreEvent;
import africa.roam.jobs.eventbus.events.JobsLoadedEvent;
import africa.roam.jobs.eventbus.events.JobsPageEvent;
import africa.roam.jobs.eventbus.events.JobsRefreshEvent;
import africa.roam.jobs.eventbus.events.SearchQueryEvent;
import africa.roam.jobs.eventbus.events.SearchRequestEvent;
import africa.roam.jobs.callbacks.LoadingListener;
import africa.roam.jobs.callbacks.RefreshHost;
import africa.roam.jobs.scroll.EndlessScrollListener;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.support.ObservableHost;
import africa.roam.jobs.support.ObserverHelper;
import africa.roam.jobs.ui.FilterJobsActivity;
import africa.roam.jobs.ui.adapters.ListingAdapter;
import africa.roam.jobs.ui.view.NoResultsView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Observable;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobFindFragment3 extends AnalyticsFragment implements
        ListingAdapter.ListingListener,
        EndlessScrollListener.PagingCallback,
        View.OnClickListener,
        ObservableHost.ObserverListener {

    private RecyclerView jobsRecycler;
    private ListingAdapter jobsAdapter;
    private EndlessScrollListener scrollListener;
    private ProgressBar progressBar;
    private NoResultsView noResultsView;
    /**
     * True from onUpdate until a JobsLoadedEvent or JobsErrorEvent arrives; while it is set,
     * further updates, page requests and page results are ignored.
     */
    private boolean loading;
    private LinearLayout progressLayout;
    AppPreferences jobStore;
    /**
     * Serves as the scroll listener's item count; resetPaging sets it to 0 and each accepted
     * JobsLoadMoreEvent adds one.
     */
    private int page = 1;

    private EditText searchBar;
    private ObservableHost observer;

    private Boolean isProgressVisible() {
        if(progressBar!=null){
            progressLayout.getVisibility();
            return progressLayout.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle arg0) {
        // Injection runs before super.onCreate so jobStore is set before any later lifecycle
        // method reads it; the application must be a JobsApplication.
        JobsApplication application = (JobsApplication) getActivity().getApplication();
        application.getComponent().inject(this);
        super.onCreate(arg0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                              final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_job_find, container, false);

        jobsRecycler = (RecyclerView) v.findViewById(R.id.fragment_job_find_recyclerview);
        progressLayout = (LinearLayout) v.findViewById(R.id.fragment_job_find_progress_linear_view);
        noResultsView = (NoResultsView)
                v.findViewById(R.id.fragment_job_find_empty);
        // The search bar is looked up in the host activity, so the activity's layout must already
        // contain R.id.search_bar when this view is created.
        searchBar = (EditText)getActivity().findViewById(R.id.search_bar);

        // Each new view starts from an empty store and an empty search bar, so listings from an
        // earlier search are not shown.
        jobStore.clearListings();
        if (!TextUtils.isEmpty(searchBar.getText())) {
            searchBar.setText("");
        }
        progressBar = (ProgressBar) v.findViewById(R.id.fragment_job_find_progress);
        setProgressVisible(true);

        // The scroll listener has to exist before resetPaging below, which calls its reset.
        scrollListener = new EndlessScrollListener(this);
        jobsRecycler.addOnScrollListener(scrollListener);
        // Force paging reset
        resetPaging();
        // The fragment only registers with EventBus in onResume, so its own JobsRefreshEvent
        // handler does not receive this post; progress is shown directly above instead.
        EventBus.getDefault().post(new JobsRefreshEvent());
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hands the host found in onAttach to onAttached, which detaches this fragment from it
        // through ObserverHelper.
        onAttached(observer);
    }

    @Override
    public int getTotalItemCount() {
        // Returns the page counter, not the number of rows in the adapter.
        return page;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering delivers any stored sticky JobsLoadedEvent or JobsErrorEvent at once, so a
        // result posted while paused still clears loading and updates the list.
        EventBus.getDefault().register(this);
        ((LoadingListener)getActivity()).setSearchHint(R.string.find_your_job);

        if (jobStore.isLoggedIn() && getActivity() instanceof RefreshHost) {
            ((RefreshHost)getActivity()).onRefreshRequested();
        }

        // If loading is still set after that, the refresh started by onUpdate is issued again;
        // loading is cleared first, so onLoadMore is not held back while it runs.
        if (loading) {
            loading = false;
            requestJobs();
        }
    }

    @Override
    public void onViewCreated(View
                              container, Bundle savedInstanceState) {
        super.onViewCreated(container, savedInstanceState);

        jobsAdapter = new ListingAdapter(getActivity(), getActivity(), ContextCompat.getDrawable(getContext(), R.drawable.leaficon), true, false, this);

        // The search bar belongs to the host activity and outlives this view. This fragment
        // always takes over as its listener, so a replaced fragment no longer handles clicks.
        searchBar.setOnClickListener(this);
        // Don't editing the search bar here
        searchBar.setFocusable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        jobsRecycler.setLayoutManager(layoutManager);
        jobsRecycler.setAdapter(jobsAdapter);

    }

    public void resetPaging() {
        scrollListener.reset();
        jobStore.clearListings();
        page = 0;
    }

    /**
     * Set once a SearchRequestEvent is posted and cleared when a page or an error comes back, so
     * scrolling cannot post a second request for the same page.
     */
    private boolean searchRequested = false;

    @Override
    public void onUpdate() {
        // A refresh already in flight is not restarted until a loaded or error event clears the
        // flag.
        if (loading) {
            return;
        }

        loading= true;
        requestJobs();
    }

    private void requestJobs() {
        resetPaging();
        EventBus.getDefault().post(new JobsRefreshEvent());
    }

    void showFilterDialog()
    {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // If a dialog tagged "dialog" is already present, nothing is added, so repeated taps don't
        // stack prompts.
        if (getChildFragmentManager().findFragmentByTag("dialog") != null) {
            return;
        }

        // The back stack entry lets popping the stack remove the dialog; show commits the
        // transaction.
        ft.addToBackStack(null);
        // Create and show the dialog.
        LoginPromptDialogFragment loginPromptDialog = LoginPromptDialogFragment.newInstance();
        loginPromptDialog.show(ft, "dialog");
    }

    @Override
    public void onClick(View v) {
        if (v == searchBar) {
            startActivity(new Intent(getContext(), FilterJobsActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JobsRefreshEvent event) {
        // Show progress while loading
        setNoResultsVisible(false);
        setProgressVisible(true);
    }

    @Override
    public void onListingSelected(String jobId) {
        // Guests get the login prompt instead; only a logged-in user's tap posts SearchQueryEvent
        // with the job id.
        if (jobStore.isLoggedIn()) {
            EventBus.getDefault().post(new SearchQueryEvent(jobId));
        } else {
            showFilterDialog();
        }
    }

    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }

        // Request the next page only once until it arrives
        if (jobStore.getListingsNextUrl() != null && !TextUtils.isEmpty(jobStore.getListingsNextUrl().trim()) && !searchRequested) {
            // Only a non-blank next URL leads to a request, since null, empty or whitespace-only
            // means no further page; the flag is set right after posting so repeated scroll
            // callbacks stay quiet.
            EventBus.getDefault().post(new SearchRequestEvent());
            searchRequested = true;
        }
    }

    private void setNoResultsVisible(boolean visible) {
        noResultsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            jobStore.clearLookups();
        }
    }

    private void setProgressVisible(boolean visible) {
        if(progressBar!=null){
            progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAttach(Context arg0) {
        super.onAttach(arg0);
        observer = resolveHost(arg0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(JobsLoadedEvent event) {
        setProgressVisible(false);
        jobsAdapter.setListings(jobStore.getSavedListings());
        loading = false;
    }

    /**
     * Clears both flags so a later refresh or page request is not blocked by the failed one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(JobsErrorEvent event) {
        setProgressVisible(false);
        loading = false;
        searchRequested = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JobsPageEvent event) {
        if (isProgressVisible()) {
            setProgressVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JobsLoadMoreEvent event) {
        // Cleared before the loading check, so a page result dropped during a refresh still lets
        // onLoadMore ask again.
        searchRequested = false;
        if (loading) {
            return;
        }
        // Example: page is 0 after a reset, becomes 1 after the first accepted page and 2 after
        // the next; each time the adapter gets the whole paged list from jobStore.
        jobsAdapter.setListings(jobStore.getPagedListings());
        page++;
    }

    @Override
    public void onAttached(ObservableHost host) {
        ObserverHelper.detach(this, host);
    }

    @Override
    public void update(Observable observable, Object data) {
        ObserverHelper.notifyListener(this, observable, data);
    }

    @Override
    public ObservableHost resolveHost(Context context) {
        // Called from onAttach; the returned host is kept in observer so onDetach can detach from
        // the same one.
        return ObserverHelper.attach(this, context);
    }
}
