/*
 * Lists the user's saved job listings with swipe-to-refresh and the activity's shared search bar.
 * A ListingsLoader under loader id 3 produces the listings, and onLoadFinished rebuilds the item
 * list and adapter from each result. A swipe or a ListingsRefreshRequest asks the host, if it is a
 * RefreshHost, to refresh and shows the spinner. A sticky JobsPageEvent forces a reload through
 * the loader. EventBus delivery runs only between onResume and onPause.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.callbacks.LoadingListener;
import africa.roam.jobs.callbacks.RefreshHost;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.JobsPageEvent;
import africa.roam.jobs.eventbus.events.ListingsRefreshRequest;
import africa.roam.jobs.eventbus.events.SearchQueryEvent;
import africa.roam.jobs.loaders.ListingsLoader;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.ui.adapters.BaseListAdapter;
import africa.roam.jobs.ui.adapters.ListingAdapter;
import africa.roam.jobs.ui.adapters.ListingsAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SavedJobsFragment extends SearchableListFragment<Listing> implements ListingAdapter.ListingListener, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<Listing>>{

    @Inject AppPreferences userSession;
    private RecyclerView recyclerView;
    private ListingsAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CardView emptyView;
    private EditText searchBar;

    /**
     * The spinner started here is stopped only in onLoadFinished. Clearing the search text keeps a
     * stale filter from hiding the refreshed results.
     */
    private void refreshSavedListings() {
        if(getActivity() instanceof RefreshHost) {
            ((RefreshHost)getActivity()).onRefreshRequested();
        }

        swipeRefreshLayout.setRefreshing(true);
        if(!TextUtils.isEmpty(searchBar.getText())) {
            searchBar.setText("");
        }
    }

    public static SavedJobsFragment newInstance() {
        return new SavedJobsFragment();
    }

    private void loadSavedListings() {
        // initLoader reuses an existing loader with id 3, and forceLoad makes each call start a
        // fresh load instead of only redelivering the last result.
        LoaderManager.getInstance(this).initLoader(3, null, this).forceLoad();
    }

    private void setEmptyViewVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The list is shown exactly when the empty view is hidden.
        if(emptyView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JobsApplication application = (JobsApplication) getActivity().getApplication();
        // Injection precedes super.onCreate so userSession is set before onViewCreated reads it.
        application.getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Loader<List<Listing>> onCreateLoader(int id, Bundle args) {
        return new ListingsLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view   = inflater.inflate(R.layout.fragment_job_saved, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.fragment_job_saved_recyclerview);
        emptyView = (CardView)view.findViewById(R.id.saved_favourite_empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.fragment_job_saved_swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary);
        searchBar = (EditText)getActivity().findViewById(R.id.search_bar);
        searchBar.addTextChangedListener(this);
        // The spinner runs from view creation until the first onLoadFinished.
        swipeRefreshLayout.setRefreshing(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        if(searchBar != null) {
            searchBar.removeTextChangedListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search bar is reconfigured only when the host implements LoadingListener: hint set,
        // any click listener left by another screen removed, made typeable and emptied.
        if(getActivity() instanceof LoadingListener) {
            ((LoadingListener)getActivity()).setSearchHint(R.string.find_your_saved);
            if(searchBar.hasOnClickListeners()) {
                searchBar.setOnClickListener(null);
            }

            searchBar.setFocusableInTouchMode(true);
            searchBar.setText("");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRefresh() {
        refreshSavedListings();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader is started on every view creation; the host refresh is added only for a
        // logged-in user.
        loadSavedListings();

        if(userSession.isLoggedIn() && getActivity() instanceof RefreshHost) {
            ((RefreshHost)getActivity()).onRefreshRequested();
        }
    }

    @Override
    public BaseListAdapter<Listing> createAdapter() {
        adapter = new ListingsAdapter(getContext(), getActivity(), this);
        return adapter;
    }

    @Override
    public BaseListAdapter<Listing> getAdapter() {
        return adapter;
    }

    /**
     * Items are reset to a new empty list on every result, so each load replaces the previous
     * listings instead of adding to them. For example, a result of three listings leaves items
     * holding exactly those three, which go to both setItems and updateListings. A null result
     * leaves the views unchanged, an empty one shows the empty view, and the spinner stops in all
     * three cases.
     */
    @Override
    public void onLoadFinished(Loader<List<Listing>> loader, List<Listing> listings) {
        setItems(new ArrayList<Listing>());
        // The adapter is created here when createAdapter has not run yet, and it is attached to
        // the RecyclerView at that point.
        if(getAdapter() == null) {
            adapter = new ListingsAdapter(getActivity(), getActivity(), this);
            recyclerView.setAdapter(getAdapter());
        }
        if (getAdapter() != null) {
            if(listings != null) {
                if(listings.isEmpty()) {
                    setEmptyViewVisible(true);
                } else {
                    setEmptyViewVisible(false);
                    getItems().addAll(listings);
                    getAdapter().setItems(getItems());
                    adapter.updateListings(getItems());
                }
            }

        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoaderReset(Loader<List<Listing>> loader) {

    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * on register. Removing it makes it cause only one reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(JobsPageEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        loadSavedListings();
    }

    @Override
    public void onListingSelected(String listingId) {
        // Selecting a listing posts its id as a SearchQueryEvent instead of opening it here.
        EventBus.getDefault().post(new SearchQueryEvent(listingId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListingsRefreshRequest event) {
        refreshSavedListings();
    }
}
