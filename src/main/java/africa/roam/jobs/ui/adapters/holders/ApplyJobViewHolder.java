/*
 * Shows a job listing's title with a button that finishes the hosting activity. Everything is set
 * in the constructor, so a holder shows only the listing it was created with.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.Listing;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class ApplyJobViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private final TextView jobNameView;
    private final Button returnButton;
    private final LinearLayout parentView;
    private Activity activity;
    private Listing listing;

    public ApplyJobViewHolder(View view, Activity activity, Listing listing) {
        super(view);

        this.activity = activity;
        this.listing = listing;

        jobNameView = itemView.findViewById(R.id.apply_job_name);
        returnButton = itemView.findViewById(R.id.return_to_job);
        parentView = itemView.findViewById(R.id.apply_parent_view);

        // A null listing hides the whole parent layout instead of leaving the title empty.
        if (listing == null) {
            parentView.setVisibility(View.GONE);
        } else {
            parentView.setVisibility(View.VISIBLE);
            jobNameView.setText(listing.getTitle());
        }

        // The listener is registered even when the layout is hidden, so it is ready if the parent
        // is shown.
        returnButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Finishing the activity passed in closes the current screen.
        if (view == returnButton) {
            activity.finish();
        }
    }
}
