/*
 * Shows the user's completed assessments. onCreate shows a loader and posts
 * AssessmentsRequestEvent. The outcome comes back as a sticky loaded or failed event, and then
 * either the adapter is filled from dataManager.getAssessmentJobList() or a message replaces the
 * list. The activity is subscribed only between onResume and onPause.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.eventbus.events.AssessmentsFailedEvent;
import africa.roam.jobs.eventbus.events.AssessmentsLoadedEvent;
import africa.roam.jobs.eventbus.events.AssessmentsRequestEvent;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.ui.adapters.AssessmentAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssessmentActivity extends BaseActivity
{
    AppPreferences dataManager;

    Tracker analytics;

    private RecyclerView recyclerView;
    private LinearLayout loadingView;
    private TextView emptyView;
    private AssessmentAdapter adapter;

    @Override
    void trackScreen() {
        analytics.trackLinkout("AssessmentActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_assessment);

        loadingView = findViewById(R.id.assessment_loader);
        emptyView = findViewById(R.id.no_assessments_completed);

        recyclerView = findViewById(R.id.assessment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is built now but attached to the RecyclerView only when the loaded event
        // arrives.
        adapter = new AssessmentAdapter(this);

        Toolbar toolbar = findViewById(R.id.activity_assessment_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.assessment);
        // With false, the loader shows and the list is hidden until results arrive.
        setLoading(false);
        EventBus.getDefault().post(new AssessmentsRequestEvent());
    }

    /**
     * Hides both the loader and the list, so the message becomes the only content.
     */
    public void showMessage(int messageId){
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(messageId);
    }
    /**
     * true hides the loader and shows the list; false shows the loader and hides the list.
     */
    public void setLoading(Boolean loading){
        if(loading){
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else {
            loadingView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    // Sticky: the result of the request posted in onCreate can arrive before onResume registers.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AssessmentsLoadedEvent event){
        // Removing the sticky event stops it from being replayed each time onResume registers
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        // The list comes from dataManager, not from the event, so the event only signals that
        // loading has finished.
        adapter.setAssessments(dataManager.getAssessmentJobList());
        setLoading(true);
        recyclerView.setAdapter(adapter);
        // With zero assessments, the empty message replaces the list that was just shown.
        if(dataManager.getAssessmentJobList().size()==0)
            showMessage(R.string.incomplete_assessment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registration is tied to the resumed state, which the sticky subscriptions rely on to
        // catch results posted while the activity is paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Also sticky, for the same reason as the loaded event, and removed so the failure message is
     * not shown again on a later resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AssessmentsFailedEvent event){
        EventBus.getDefault().removeStickyEvent(event);
        showMessage(R.string.assessment_api_failed);
    }
}
