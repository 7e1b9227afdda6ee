/*
 * Job listing list backed by a ListingAdapter. It switches between a progress container, the
 * results view and an empty view. While its view exists, it also hooks into the activity's shared
 * search bar as a text watcher and a click target. On each resume it registers on the event bus,
 * resets the search bar and, for a logged-in user, asks a RefreshHost activity to refresh. Results
 * arrive through showListings or showNoResults, and showLoading returns the screen to the progress
 * state.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.SearchQueryEvent;
import africa.roam.jobs.callbacks.LoadingListener;
import africa.roam.jobs.callbacks.RefreshHost;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.ui.FilterJobsActivity;
import africa.roam.jobs.ui.adapters.BaseListAdapter;
import africa.roam.jobs.ui.adapters.ListingAdapter;
import africa.roam.jobs.ui.view.NoResultsView;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Job search result list. A tap on the shared search bar opens FilterJobsActivity. A tap on a
 * listing either posts a search query or shows a login prompt, depending on isLoggedIn.
 */
public class JobFindFragment
        extends SearchableListFragment<Listing>
        implements ListingAdapter.ListingListener, View.OnClickListener {
    private ListingAdapter adapter;
    private RecyclerView resultsView;
    private Drawable icon;
    private ProgressBar progressBar;
    private NoResultsView noResultsView;
    private EditText searchBar;
    private LinearLayout progressContainer;
    @Inject
    AppPreferences sessionManager;

    /**
     * Hides progress, which also hides the results view, and shows the empty view.
     */
    public void showNoResults() {
        setNoResultsVisible(true);
        setProgressVisible(false);
    }

    /**
     * The adapter, the list items and the empty view all follow the passed listings.
     */
    public void showListings(List<Listing> listings) {
        setProgressVisible(false);
        adapter.setListings(listings);
        setItems(listings);
        setNoResultsVisible(listings.isEmpty());
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Showing the empty view also clears the lookups stored in AppPreferences.
     */
    public void setNoResultsVisible(boolean visible) {
        noResultsView.setVisibility((visible) ? View.VISIBLE : View.GONE);
        if (visible) {
            sessionManager.clearLookups();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_job_find, container, false);
        resultsView = result.findViewById(R.id.fragment_job_find_recyclerview);
        progressContainer = result.findViewById(R.id.fragment_job_find_progress_linear_view);
        noResultsView = result.findViewById(R.id.fragment_job_find_empty);
        // The search bar is in the activity layout, not this fragment's view, so the text watcher
        // added here is removed in onDestroyView.
        searchBar = getActivity().findViewById(R.id.search_bar);
        searchBar.addTextChangedListener(this);
        progressBar = result.findViewById(R.id.fragment_job_find_progress);
        // The screen starts in the loading state, with the results hidden until showListings or
        // showNoResults runs.
        setProgressVisible(true);
        setResultsVisible(false);
        return result;
    }

    @Override
    public void onDestroyView() {
        if (searchBar != null) {
            searchBar.removeTextChangedListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // create new adapter
        adapter = new ListingAdapter(getActivity(), getActivity(),
                getIcon(), false, false, this);
        RecyclerView.LayoutManager listingsLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        resultsView.setLayoutManager(listingsLayoutManager);
        resultsView.setAdapter(adapter);
    }

    @Override
    public BaseListAdapter<Listing> createAdapter() {
        // Also assigns the field, so getAdapter returns this same instance.
        return adapter = new ListingAdapter(getActivity(), getActivity(),
                getIcon(), false, false, this);
    }

    @Override
    public BaseListAdapter<Listing> getAdapter() {
        return adapter;
    }

    public Drawable getIcon() {
        return icon;
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        ((LoadingListener) getActivity()).setSearchHint(R.string.find_your_job);
        // This fragment is attached only when the bar has no click listener yet, so a listener
        // already set is kept.
        if (!searchBar.hasOnClickListeners()) {
            searchBar.setOnClickListener(this);
        }
        // A non-focusable bar turns a tap into a click that opens the filter screen instead of
        // text entry. Leftover text is cleared on each resume.
        searchBar.setFocusable(false);
        if (!TextUtils.isEmpty(searchBar.getText())){
            searchBar.setText("");
        }
        if (sessionManager.isLoggedIn() && getActivity() instanceof RefreshHost) {
            ((RefreshHost) getActivity()).onRefreshRequested();
        }
    }

    public void showLoading() {
        setNoResultsVisible(false);
        setProgressVisible(true);
    }

    /**
     * Progress and results are never shown together. The null check skips the container before
     * onCreateView has bound the views.
     */
    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressContainer.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
        setResultsVisible(!visible);
    }

    /**
     * Null before onCreateView, in which case the call does nothing.
     */
    private void setResultsVisible(Boolean visible) {
        if (resultsView != null) {
            resultsView.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == searchBar) {
            startActivity(new Intent(getContext(), FilterJobsActivity.class));
        }
    }

    @Override
    public void onListingSelected(String id) {
        if (sessionManager.isLoggedIn()) {
            EventBus.getDefault().post(new SearchQueryEvent(id));
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            // A dialog already tagged "dialog" makes the tap do nothing, so prompts never stack.
            // The unused transaction is dropped uncommitted.
            if (prev != null) {
                return;
            }
            ft.addToBackStack(null);
            LoginPromptDialogFragment dialogFragment = LoginPromptDialogFragment.newInstance();
            dialogFragment.show(ft, "dialog");
        }
    }
}
