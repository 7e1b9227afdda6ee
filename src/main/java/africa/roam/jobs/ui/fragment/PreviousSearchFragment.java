/*
 * Drives the search screen: a search bar and buttons that live in the host activity, a list of
 * recent searches, and a summary of the saved filters. Every search, whether typed, picked from
 * history or filter-only, goes through applySearch. It merges the saved settings with the query,
 * stores them as filters and posts a sticky AlertDetailRequest. Typed searches are also appended
 * to the stored recent-searches list. Between onResume and onPause the fragment listens on the
 * EventBus: a ListingUpdated swaps it for the listing fragment, and a ListingUpdateFailed shows a
 * toast.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.AlertDetailRequest;
import africa.roam.jobs.eventbus.events.ListingUpdateFailed;
import africa.roam.jobs.eventbus.events.ListingUpdated;
import africa.roam.jobs.listeners.HintListener;
import africa.roam.jobs.support.TextCapitalizer;
import africa.roam.jobs.ui.BaseActivity;
import africa.roam.jobs.ui.FilterActivity;
import africa.roam.jobs.ui.adapters.SearchHistoryAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviousSearchFragment extends AnalyticsFragment implements View.OnClickListener, SearchHistoryAdapter.SearchListener, TextView.OnEditorActionListener {
    private TextView resultsText;
    private RecyclerView recyclerView;
    private SearchHistoryAdapter adapter;
    String filterSummary;
    private Button searchButton;
    private Button addFilterButton;
    private LinearLayout filterOptions;
    private EditText searchBar;
    /**
     * Rebuilt from the repository settings in onResume and applySearch rather than edited in place
     * across calls.
     */
    private HashMap<String, String> filters = new HashMap<>();

    @Inject
    AppPreferences repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((JobsApplication) getActivity().getApplication())
                .getComponent()
                .inject(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_filter_search, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycer_view_previous_search);
        resultsText = (TextView) rootView.findViewById(R.id.filter_results_text);
        filterOptions = (LinearLayout) rootView.findViewById(R.id.filter_options);
        // These three views are looked up in the activity, not in the inflated layout, so the host
        // activity's layout must contain them.
        searchButton = (Button) getActivity().findViewById(R.id.search_filter_button);
        addFilterButton = (Button) getActivity().findViewById(R.id.add_filter);
        searchBar = (EditText) getActivity().findViewById(R.id.filter_search_bar);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // With the layout reversed and stacked from the end, the last entry of the history list is
        // drawn at the top. That entry is the newest one appended by submitSearch.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);

        adapter = new SearchHistoryAdapter(this);

        // The history is the list from getRecentSearches. submitSearch appends to it and saves it
        // with setRecentSearches.
        adapter.setSearches(repository.getRecentSearches());

        recyclerView.setAdapter(adapter);

        searchBar.setOnEditorActionListener(this);
        searchButton.setOnClickListener(this);
        addFilterButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        return rootView;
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

        addFilterButton.setText(R.string.filter);
        searchButton.setText(R.string.search);
        if (!searchBar.hasOnClickListeners()) {
            searchButton.setOnClickListener(this);
        }


        // The summary lists every non-empty saved setting except "include" and "q", in HashMap
        // iteration order. For saved values "full-time" and "yangon", the builder ends with ", "
        // after the second value. Replacing "-" with " " keeps the length, so the substring
        // removes exactly that trailing separator.
        if (repository.getSettings() != null && repository.getSettings().size() > 0) {
            filters = new HashMap<>();
            filters.putAll(repository.getSettings());
            StringBuilder summaryBuilder = new StringBuilder();

            filters.remove("include");
            filters.remove("q");
            for (String value : filters.values()) {
                if (!TextUtils.isEmpty(value)) {
                    summaryBuilder.append(TextCapitalizer.capitalizeWords(value));
                    summaryBuilder.append(", ");
                }
            }
            // If every remaining value is empty, the summary stays blank and filterOptions keeps
            // its current visibility.
            if (!TextUtils.isEmpty(summaryBuilder.toString())) {
                filterOptions.setVisibility(View.VISIBLE);
                filterSummary = summaryBuilder.toString()
                        .replace("-", " ")
                        .substring(0, summaryBuilder.length() - 2);
                resultsText.setText(filterSummary);
                // The summary text is also passed to setFcmToken. With no saved settings, an empty
                // string is passed instead.
                repository.setFcmToken(filterSummary);
            }
        } else {
            filterOptions.setVisibility(View.GONE);
            repository.setFcmToken("");
        }
        if (getActivity() instanceof HintListener) {
            ((HintListener) getActivity()).setSearchHidden(false);
        }
    }

    @Override
    public void onSearchSelected(String search) {
        applySearch(true, search);
    }

    /**
     * Exact, case-sensitive match of the current search-bar text against each stored search.
     */
    public boolean isInHistory(List<String> searches) {
        for (String s : searches) {
            if (s.equals(searchBar.getText().toString())) {
                return true;
            }

        }
        return false;
    }

    public void submitSearch() {
        applySearch(true, searchBar.getText().toString());

        // The list returned by getRecentSearches is changed and written back only when the text is
        // new, so repeating a search adds no duplicate.
        List<String> searches = repository.getRecentSearches();
        if (!isInHistory(searches)) {

            searches.add(searchBar.getText().toString());
            repository.setRecentSearches(searches);
        }

    }

    /**
     * search is unboxed, so it must not be null. searchText goes under "q" only when search is
     * true, while "include" is always set. Posting sticky keeps the request available to
     * subscribers that register later.
     */
    public void applySearch(Boolean search, String searchText) {
        filters = new HashMap<>();
        filters.putAll(repository.getSettings());
        if (search)
            filters.put("q", searchText);
        filters.put("include", "advertiser,salary,work_type,location,categories");
        repository.setFilters(filters);
        EventBus.getDefault().postSticky(new AlertDetailRequest(filters));
    }

    @Override
    public void onSearchRemoved(String search) {
        searchBar.setText(search);
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            ((BaseActivity) getActivity()).hideKeyboard();

            // An empty bar with saved filters still runs a filter-only search; with neither,
            // nothing is posted.
            if (!TextUtils.isEmpty(searchBar.getText().toString())) {
                submitSearch();
            } else if (!repository.getSettings().isEmpty()) {
                applySearch(false, null);
            }
            // Reloads the history so a newly appended search appears in the list.
            adapter.setSearches(repository.getRecentSearches());
        } else if (v == addFilterButton) {
            Intent intent = new Intent(getActivity(), FilterActivity.class);
            // Started from the activity, so the result for request code 1 goes to the activity,
            // not to this fragment.
            getActivity().startActivityForResult(intent, 1);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((BaseActivity) getActivity()).hideKeyboard();
            if (!TextUtils.isEmpty(searchBar.getText().toString())) {
                submitSearch();
            }
            // The search action is consumed even when the bar is empty, so the keyboard closes
            // without a search.
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListingUpdated event) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Added to the back stack so back navigation returns to this search screen.
        transaction.replace(R.id.container, new JobFindFragment2());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListingUpdateFailed event) {
        Toast.makeText(getContext(), getString(R.string.error_with_listings), Toast.LENGTH_LONG).show();
    }

}
