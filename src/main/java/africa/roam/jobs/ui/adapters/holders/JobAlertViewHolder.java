/*
 * Renders one saved job alert and routes its two kinds of click. The row shows the title, an
 * expiry line, a work-type line and a categories/locations line. A tap on the delete view hands
 * the bound alert to the adapter's listener. A tap anywhere else on the row opens the alert's
 * detail screen through the FragmentActivity passed in. bind must run before any click, because
 * both paths read the alert it stores.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.support.FilterType;
import africa.roam.jobs.ui.ShowAlertDetailActivity;
import africa.roam.jobs.ui.adapters.JobAlertsAdapter.OnJobAlertClickListener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class JobAlertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleView;
    private TextView expiryView;
    private TextView workTypeView;
    private TextView categoriesView;
    private TextView deleteView;

    private Context context;
    private OnJobAlertClickListener listener;
    private JobAlert alert;
    private FragmentActivity activity;

    public JobAlertViewHolder(View itemView, Context context, FragmentActivity activity, OnJobAlertClickListener listener) {
        super(itemView);
        this.context = context;
        this.activity = activity;
        this.listener = listener;

        titleView = itemView.findViewById(R.id.jobalert_view_title);
        expiryView = itemView.findViewById(R.id.jobalert_view_expiry);
        workTypeView = itemView.findViewById(R.id.jobalert_view_work_type);
        categoriesView = itemView.findViewById(R.id.jobalert_view_category_locations);
        deleteView = itemView.findViewById(R.id.jobalert_view_delete);

        itemView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

    }

    public void bind(JobAlert alert) {

        this.alert = alert;

        titleView.setText(alert.getTitle());
        // The localized prefix, a space, then the alert's formatted expiry date.
        expiryView.setText(String.format("%s %s", context.getString(R.string.expires_on), this.alert.getFormattedExpiryDate()));
        // Work types are joined with "|", while categories and locations below use ","; those two
        // groups are then split by " | ".
        workTypeView.setText(JobAlert.getJobValuesAsStrings(FilterType.WORK_TYPE_ENUM, this.alert.getWorkTypes(), "|"));

        categoriesView.setText(String.format("%s | %s",
                        JobAlert.getJobValuesAsStrings(FilterType.FUNCTION_ENUM, this.alert.getCategories(), ","),
                        JobAlert.getJobValuesAsStrings(FilterType.LOCATION_ENUM, this.alert.getLocations(), ",")
                ));
    }

    @Override
    public void onClick(View view) {

        // The row and the delete view share this handler, so the delete view is checked first and
        // every other click counts as a row tap.
        if (view == this.deleteView){
            listener.onJobAlertClicked(alert);
        } else {
            // startActivityForResult is called on the activity, not the context, so the result is
            // delivered to that activity with request code 100.
            Intent intent = ShowAlertDetailActivity.newIntent(context, alert.getId());
            activity.startActivityForResult(intent, 100);
        }
    }
}
