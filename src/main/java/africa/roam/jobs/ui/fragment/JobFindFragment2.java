/*
 * Shows a paged list of job listings held by AppPreferences and turns a selected listing into a
 * search query for logged-in users, or shows a login prompt otherwise. EndlessScrollListener calls
 * onLoadMore, which posts a PageRequestEvent unless a request is pending or no next-search URL is
 * stored. The matching ListingsLoadedEvent clears the pending flag, reloads the adapter with
 * featured listings and advances pageNumber. Events arrive only between onResume and onStop, and
 * the host activity's filter button acts as back.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.ListingsLoadedEvent;
import africa.roam.jobs.eventbus.events.PageRequestEvent;
import africa.roam.jobs.eventbus.events.JobsPageEvent;
import africa.roam.jobs.eventbus.events.SearchQueryEvent;
import africa.roam.jobs.listeners.HintListener;
import africa.roam.jobs.callbacks.RefreshHost;
import africa.roam.jobs.scroll.EndlessScrollListener;
import africa.roam.jobs.ui.adapters.ListingAdapter;
import africa.roam.jobs.ui.view.NoResultsView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobFindFragment2 extends AnalyticsFragment implements ListingAdapter.ListingListener, EndlessScrollListener.PagingCallback, View.OnClickListener {

    private ListingAdapter adapter;
    private RecyclerView resultsList;
    private LinearLayout progressLayout;
    private NoResultsView noResultsView;
    private EndlessScrollListener pagingListener;
    /**
     * Set when a page request is posted and cleared by ListingsLoadedEvent, so scrolling cannot
     * post a second request while one is pending.
     */
    private boolean isLoading = false;
    private Button filterButton;
    /**
     * Starts at 1, but resetPaging sets it to 0 before the view is returned; each loaded page adds
     * one.
     */
    private int pageNumber = 1;

    @Inject
    AppPreferences presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job_find, container, false);

        resultsList = rootView.findViewById(R.id.fragment_job_find_recyclerview);
        progressLayout = rootView.findViewById(R.id.fragment_job_find_progress_linear_view);
        noResultsView = (NoResultsView) rootView.findViewById(R.id.fragment_job_find_empty);

        presenter.clearCache();
        // The button is looked up in the activity's layout, not this fragment's, so this fragment
        // takes over its click listener and its text.
        filterButton = (Button) getActivity().findViewById(R.id.search_filter_button);
        filterButton.setOnClickListener(this);

        progressLayout.setVisibility(View.GONE);

        pagingListener = new EndlessScrollListener(this);
        resultsList.addOnScrollListener(pagingListener);

        // Must follow the creation of pagingListener, since resetPaging calls reset on it.
        resetPaging();
        return rootView;
    }

    @Override
    public int getTotalItemCount() {
        return pageNumber;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips registering again when onResume follows onPause without an onStop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if(getActivity() instanceof HintListener)
            ((HintListener) getActivity()).setSearchHidden(true);

        filterButton.setText(R.string.filter_back);

        // When logged in, the host is asked to refresh, but only if it implements RefreshHost.
        if(presenter.isLoggedIn() && getActivity() instanceof  RefreshHost){
            ((RefreshHost) getActivity()).onRefreshRequested();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ListingAdapter(getActivity(), getActivity(), ContextCompat.getDrawable(getContext(), R.drawable.leaficon), false, true, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL,
                false);
        resultsList.setLayoutManager(linearLayoutManager);
        adapter.setListings(presenter.getNearbyListings());
        resultsList.setAdapter(adapter);

        // Showing the empty view also clears the presenter's lookups.
        showNoResults(presenter.getSavedListings().isEmpty());
    }

    /**
     * Calls reset on the scroll listener, empties the presenter cache and restarts the page count
     * at 0.
     */
    public void resetPaging() {
        pagingListener.reset();
        presenter.clearCache();
        pageNumber = 0;
    }

    private void showNoResults(boolean show) {
        noResultsView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            presenter.clearLookups();
        }
    }

    /**
     * Shows LoginPromptDialogFragment under the tag dialog, and returns early when a fragment with
     * that tag exists, so repeated taps do not stack prompts.
     */
    void showFilterDialog() {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        Fragment prev = getParentFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            return;
        }

        // Adding to the back stack lets back dismiss the prompt before leaving this screen.
        ft.addToBackStack(null);
        // Create and show the dialog.
        LoginPromptDialogFragment fragment = LoginPromptDialogFragment.newInstance();
        fragment.show(ft, "dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JobsPageEvent event) {

    }

    @Override
    public void onClick(View v) {
        if(v == filterButton){
            getActivity().onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListingsLoadedEvent listingsLoadedEvent) {
        // The pending flag is cleared first so the next scroll to the end can request another
        // page.
        isLoading = false;
        adapter.setListings(presenter.getFeaturedListings());
        pageNumber++;
    }

    @Override
    public void onListingSelected(String string) {
        // When logged in, a selection becomes a search query; otherwise the login prompt is shown.
        if(presenter.isLoggedIn()){
            EventBus.getDefault().post(new SearchQueryEvent(string));
        }else {
            showFilterDialog();
        }
    }

    @Override
    public void onLoadMore() {

        // Stops when the next URL is null, blank after trimming, or a page is loading; for example
        // a stored URL of only spaces counts as no more pages.
        if (presenter.getSearchNextUrl() == null || TextUtils.isEmpty(presenter.getSearchNextUrl().trim()) || isLoading)
            return;
        EventBus.getDefault().post(new PageRequestEvent());
        isLoading = true;
    }
}
