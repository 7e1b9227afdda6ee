/*
 * Lists the user's saved job alerts, deletes one after a confirmation dialog, and offers an add
 * button while there are fewer than three. onResume registers on the EventBus, posts an
 * AlertsRequest and shows the refresh spinner. The AlertsUpdated and AlertsChanged handlers
 * re-read the alerts from alertRepository through refreshAlerts, which stops the spinner. The
 * AlertsLoadFailed and AlertsError handlers stop it and show a snackbar instead. Tapping an alert
 * in the adapter reaches onJobAlertClicked, which opens the delete dialog.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.eventbus.events.AlertDeleteRequest;
import africa.roam.jobs.eventbus.events.AlertsChanged;
import africa.roam.jobs.eventbus.events.AlertsError;
import africa.roam.jobs.eventbus.events.AlertsLoadFailed;
import africa.roam.jobs.eventbus.events.AlertsRequest;
import africa.roam.jobs.eventbus.events.AlertsUpdated;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.ui.adapters.JobAlertsAdapter;
import africa.roam.jobs.ui.view.NoResultsView;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowAlertsActivity extends BaseActivity
    implements JobAlertsAdapter.OnJobAlertClickListener,
    SwipeRefreshLayout.OnRefreshListener {

  @Inject AppPreferences alertRepository;

  @Inject Tracker tracker;

  private RecyclerView recyclerView;
  private JobAlertsAdapter alertsAdapter;
  private SwipeRefreshLayout refreshLayout;
  private NoResultsView noResultsView;
  private FloatingActionButton addButton;

  /**
   * The dialog title formats the confirm_delete string with the alert's title. Choosing yes posts
   * an AlertDeleteRequest and starts the spinner, which keeps turning until a later alerts event
   * handler stops it; cancel only closes the dialog.
   */
  private void confirmDelete(final JobAlert jobAlert) {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setTitle(String.format(getString(R.string.confirm_delete), jobAlert.getTitle()));
    alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new AlertDeleteRequest(jobAlert));
        refreshLayout.setRefreshing(true);
        dialog.dismiss();
      }
    });
    alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    alertDialogBuilder.create().show();
  }

  @Override void trackScreen() {
    tracker.trackLinkout("ShowAlertsActivity");
  }

  /**
   * A null or empty list shows the no-results view and the add button. Otherwise the adapter gets
   * the list, and the add button is hidden once there are three or more alerts; for example, two
   * alerts keep it visible and three hide it. The spinner is stopped in every case.
   */
  public void refreshAlerts() {
    List<JobAlert> jobAlerts = alertRepository.getJobAlerts();
    if (jobAlerts == null || jobAlerts.isEmpty()) {
      noResultsView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
      addButton.setVisibility(View.VISIBLE);
    } else {
      noResultsView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      alertsAdapter.setJobAlerts(jobAlerts);

      if (jobAlerts.size() >= 3) {
        addButton.setVisibility(View.GONE);
      } else {
        addButton.setVisibility(View.VISIBLE);
      }
    }
    refreshLayout.setRefreshing(false);
  }

  /**
   * A swipe posts a fresh AlertsRequest; the SwipeRefreshLayout is already showing its spinner at
   * that point.
   */
  @Override public void onRefresh() {
    EventBus.getDefault().post(new AlertsRequest());
  }

  @Override public void onJobAlertClicked(JobAlert jobAlert) {
    confirmDelete(jobAlert);
  }

  /**
   * Re-reads the stored alerts after AddAlertActivity (request 201) returns, whatever the result
   * code.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    refreshAlerts();
  }

  @Override public void onBackPressed() {
    // When this is the only activity in its task, back opens FindActivity and then finishes,
    // instead of leaving the app.
    if (isTaskRoot()) {
      Intent intent = FindActivity.createIntent(this);
      startActivity(intent);
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    JobsApplication component = (JobsApplication) getApplication();
    component.getComponent().inject(this);

    setContentView(R.layout.activity_show_alerts);

    Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(myToolbar);

    noResultsView = (NoResultsView) findViewById(R.id.activity_show_alerts_empty);

    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_show_alerts_swipe_refresh);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
        R.color.colorPrimary, R.color.colorPrimary);

    recyclerView = (RecyclerView) findViewById(R.id.activity_show_alerts_recyclerview);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);

    recyclerView.setAdapter(alertsAdapter = new JobAlertsAdapter(this, this, this));

    addButton = (FloatingActionButton) findViewById(R.id.activity_show_alerts_fab);
    addButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The category counts are reset to an empty map before the add screen opens.
        alertRepository.setCategoryCounts(new HashMap<>());
        startActivityForResult(new Intent(ShowAlertsActivity.this, AddAlertActivity.class), 201);
      }
    });

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override protected void onDestroy() {
    // The search history is cleared each time this screen is destroyed.
    alertRepository.clearSearchHistory();
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AlertsUpdated event) {
    refreshAlerts();
  }

  @Override public void onPause() {
    EventBus.getDefault().unregister(this);
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    // Registering before posting makes sure the handlers are in place when the reply events to
    // this AlertsRequest arrive.
    EventBus.getDefault().register(this);
    EventBus.getDefault().post(new AlertsRequest());
    refreshLayout.setRefreshing(true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AlertsLoadFailed event) {
    refreshLayout.setRefreshing(false);
    Snackbar.make(findViewById(android.R.id.content), R.string.error_update_alerts, Snackbar.LENGTH_SHORT).show();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AlertsChanged event) {
    refreshAlerts();
  }

  /**
   * Like AlertsLoadFailed, this handler also stops the spinner.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AlertsError event) {
    refreshLayout.setRefreshing(false);
    Snackbar.make(findViewById(android.R.id.content), R.string.error_update_alerts, Snackbar.LENGTH_SHORT).show();
  }
}
