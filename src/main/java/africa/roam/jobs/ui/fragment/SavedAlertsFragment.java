/*
 * Lists the user's job alerts held by the injected AppPreferences, lets the user delete one after
 * confirming, and opens AddAlertActivity to add one. Each resume registers with the event bus and
 * posts an AlertsRequest. An AlertsUpdated event makes refreshAlerts read the alerts back and
 * switch between the list and the empty card, while AlertsLoadFailed only stops the spinner and
 * shows a snackbar. The activity's search bar is watched while this view exists, and scrolling
 * hides and shows the add button.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.AlertDeleteRequest;
import africa.roam.jobs.eventbus.events.AlertsLoadFailed;
import africa.roam.jobs.eventbus.events.AlertsRequest;
import africa.roam.jobs.eventbus.events.AlertsUpdated;
import africa.roam.jobs.callbacks.LoadingListener;
import africa.roam.jobs.scroll.ScrollVisibilityListener;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.ui.AddAlertActivity;
import africa.roam.jobs.ui.adapters.FilterableAdapter;
import africa.roam.jobs.ui.adapters.JobAlertsAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SavedAlertsFragment extends SearchableListFragment<JobAlert> implements JobAlertsAdapter.OnJobAlertClickListener, View.OnClickListener, TextWatcher, ScrollVisibilityListener.VisibilityCallback {

    /**
     * Last list read by refreshAlerts; it stays null until the first AlertsUpdated event.
     */
    List<JobAlert> jobAlerts;
    private RecyclerView alertsList;
    private JobAlertsAdapter alertsAdapter;
    private EditText searchBar;
    private FloatingActionButton addAlertFab;
    private CardView emptyView;
    private LinearLayout progressLayout;
    private Button addAlertButton;
    private View rootView;
    private ScrollVisibilityListener scrollListener;

    @Inject
    AppPreferences jobsDataManager;

    public static SavedAlertsFragment newInstance() {
        return new SavedAlertsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_saved_alert, container, false);
        // The local variable shadows the field, so this assignment is what lets the failure
        // snackbar find an anchor later.
        this.rootView = rootView;
        alertsList = (RecyclerView) rootView.findViewById(R.id.show_alerts_recyclerview);
        emptyView = (CardView) rootView.findViewById(R.id.saved_alert_empty_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        alertsList.setLayoutManager(layoutManager);
        alertsAdapter = new JobAlertsAdapter(getContext(), getActivity(), this);
        alertsList.setAdapter(alertsAdapter);

        addAlertFab = (FloatingActionButton) rootView.findViewById(R.id.show_alerts_fab);
        addAlertButton = rootView.findViewById(R.id.add_an_alert);
        progressLayout = rootView.findViewById(R.id.progress_bar_layout);
        // The bar belongs to the activity, so the watcher added here outlives this fragment's view
        // unless onDestroyView removes it.
        searchBar = getActivity().findViewById(R.id.search_bar);
        searchBar.addTextChangedListener(this);
        addAlertFab.setOnClickListener(this);
        addAlertButton.setOnClickListener(this);
        scrollListener = new ScrollVisibilityListener(this);
        alertsList.addOnScrollListener(scrollListener);

        // The spinner shows from creation until the first AlertsUpdated or AlertsLoadFailed event.
        setLoading(Boolean.TRUE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if(alertsList != null) {
            if(scrollListener != null) {
                alertsList.removeOnScrollListener(scrollListener);
            }
        }
        if (searchBar != null) {
            searchBar.removeTextChangedListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onHide() {
        addAlertFab.hide();
    }

    @Override
    public void onPause() {
        // Unregistering in onPause pairs with the unconditional register in onResume, keeping the
        // two calls balanced.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() instanceof LoadingListener) {
            ((LoadingListener) getActivity()).setSearchHint(R.string.find_your_alert);
            if (searchBar.hasOnClickListeners()) {
                searchBar.setOnClickListener(null);
            }
            searchBar.setFocusableInTouchMode(true);
            // Clearing the text also fires this fragment's TextWatcher callbacks, since it is
            // already attached to the bar.
            searchBar.setText("");
        }
        EventBus.getDefault().register(this);
        // Posted after registering so the resulting AlertsUpdated event can reach refreshAlerts.
        EventBus.getDefault().post(new AlertsRequest());
    }

    @Override
    public void onJobAlertClicked(JobAlert jobAlert) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setMessage(String.format(getString(R.string.confirm_delete), jobAlert.getTitle()));
        alert.setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
            EventBus.getDefault().post(new AlertDeleteRequest(jobAlert));
            dialogInterface.dismiss();
        });

        alert.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        alert.create().show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public FilterableAdapter<JobAlert> createAdapter() {
        alertsAdapter = new JobAlertsAdapter(getContext(), getActivity(), this);
        return alertsAdapter;
    }

    @Override
    public FilterableAdapter<JobAlert> getAdapter() {
        return alertsAdapter;
    }

    /**
     * setLoading runs before the visibility switch because it always shows the list; in the empty
     * case the list is hidden again, and both the base item list and the adapter get an empty
     * list.
     */
    public void refreshAlerts() {
        jobAlerts = jobsDataManager.getJobAlerts();
        setLoading(Boolean.FALSE);
        if (jobAlerts == null || jobAlerts.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            alertsList.setVisibility(View.GONE);
            setItems(new ArrayList<>());
            alertsAdapter.setJobAlerts(new ArrayList<>());
        } else {
            emptyView.setVisibility(View.GONE);
            alertsList.setVisibility(View.VISIBLE);
            setItems(jobAlerts);
            alertsAdapter.setJobAlerts(jobAlerts);
        }
    }

    /**
     * Shows either the spinner or the list; a null argument would fail when unboxed.
     */
    public void setLoading(Boolean isLoading) {
        if (isLoading) {
            progressLayout.setVisibility(View.VISIBLE);
            alertsList.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.GONE);
            alertsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == addAlertButton || v == addAlertFab) {
            // Category counts are reset to an empty map before the add screen opens with request
            // code 201.
            jobsDataManager.setCategoryCounts(new HashMap<>());
            Intent intent = new Intent(getContext(), AddAlertActivity.class);
            startActivityForResult(intent, 201);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlertsUpdated alertsUpdated) {
        refreshAlerts();
    }

    @Override
    public void onShow() {
        addAlertFab.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlertsLoadFailed event) {
        setLoading(Boolean.FALSE);
        Snackbar.make(rootView, R.string.error_update_alerts, Snackbar.LENGTH_SHORT).show();
    }

}
