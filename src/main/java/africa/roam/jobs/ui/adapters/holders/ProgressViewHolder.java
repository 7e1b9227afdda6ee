/*
 * Shows profile completeness as a circular bar, a numeric percentage, and a title and summary
 * chosen by whether the profile is complete. Each bind reads getCompletenessPercentage from the
 * view model and applies the same value to the text choice, the bar and the label.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.ui.profile.ProfileViewModel;
import africa.roam.jobs.ui.view.CircleProgressBar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private TextView summaryView;
    private CircleProgressBar progressBar;
    private TextView progressValueView;

    public ProgressViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.profile_progress_percentage_layout_title);
        summaryView = itemView.findViewById(R.id.profile_progress_percentage_layout_summary);
        progressBar = itemView.findViewById(R.id.circle_progress_bar);
        progressValueView = itemView.findViewById(R.id.profile_progress_percentage_layout_progress_bar_value);

    }

    public void bind(ProfileViewModel profile) {

        // Anything under 100 counts as incomplete; 100 or above switches to the profile-complete
        // title and hint.
        if(profile.getCompletenessPercentage() < 100){
            titleView.setText(itemView.getContext().getString(R.string.complete_your_profile));
            summaryView.setText(itemView.getContext().getString(R.string.complete_your_profile_hint));
        } else {
            titleView.setText(itemView.getContext().getString(R.string.profile_complete));
            summaryView.setText(itemView.getContext().getString(R.string.profile_complete_hint));
        }

        // The bar gets the raw percentage, so it goes from empty at 0 to full at 100.
        progressBar.setProgress(profile.getCompletenessPercentage());
        // %% prints a literal percent sign, so a value of 75 shows as "75%".
        progressValueView.setText(String.format("%s%%", profile.getCompletenessPercentage()));
    }
}
