/*
 * Shows the user's job alerts below a fixed header row, so the row count is one more than the
 * alert count. Row 0 uses view type 1 and a ListingsHeaderViewHolder with the job alerts title and
 * description. Every later row uses type 2 and a JobAlertViewHolder that gets the context,
 * activity and click listener. Alerts come from the inherited item list, shifted by one index.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.ui.adapters.holders.JobAlertViewHolder;
import africa.roam.jobs.ui.adapters.holders.ListingsHeaderViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mm.com.myjobs.R;

public class JobAlertsAdapter extends FilterableAdapter<JobAlert> {

    /**
     * Package-private so JobAlertsAdapterInjector can set it; the same holds for userSession.
     */
    AppPreferences preferences;

    ProfileSession userSession;

    private final Context context;
    private final androidx.fragment.app.FragmentActivity fragment;
    private final OnJobAlertClickListener listener;

    public JobAlertsAdapter(Context context, androidx.fragment.app.FragmentActivity fragment, OnJobAlertClickListener listener) {
        this.context = context;
        this.fragment = fragment;

        ((JobsApplication) context.getApplicationContext())
                .getComponent()
                .inject(this);

        this.listener = listener;

        setItems(new ArrayList<>());
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != 1) {
            JobAlertViewHolder listingHolder = (JobAlertViewHolder) holder;
            // Row positions are offset by the header: position 1 reads alert 0, and position 3
            // reads alert 2.
            JobAlert data = getItems().get(position - 1);
            listingHolder.bind(data);
        } else {
            ListingsHeaderViewHolder holderHead = (ListingsHeaderViewHolder) holder;
            holderHead.bind(
                    context.getString(R.string.your_job_alerts),
                    context.getString(R.string.job_alerts_description),
                    false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields 1, so the header always shows.
        if (getItems() != null) {
            return getItems().size() + 1;
        }
        return 1;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Branches on the type from getItemViewType: 1 builds the header, and any other value
        // builds an alert row.
        if (viewType != 1) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.jobalert_view, parent, false);
            return new JobAlertViewHolder(view, context, fragment, listener);
        } else {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.fragment_listings_header, parent, false);
            return new ListingsHeaderViewHolder(view);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an id follows the slot rather than a particular alert.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The first row is the header (view type 1).
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    /**
     * Replaces the alerts and redraws every row, header included.
     */
    public void setJobAlerts(List<JobAlert> jobAlerts) {
        setItems(jobAlerts);
        notifyDataSetChanged();
    }

    public interface OnJobAlertClickListener {
        void onJobAlertClicked(JobAlert alert);
    }
}
