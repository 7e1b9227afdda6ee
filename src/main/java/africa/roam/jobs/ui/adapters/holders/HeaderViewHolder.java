/*
 * Binds a profile-list section header: it always sets the title, and shows the description only
 * when the caller asks for it.
 */
package africa.roam.jobs.ui.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView descriptionView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.profile_list_header_view_title);
        descriptionView = itemView.findViewById(R.id.profile_list_header_view_description);
    }


    public void bind(String title, String description, boolean showDescription) {
        titleView.setText(title);
        // Visibility is set in both branches, so a recycled holder does not keep a description it
        // showed before.
        if (showDescription) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
    }
}
