/*
 * Career summary card that shows the profile's summary text and an action label. The label reads
 * the localized edit string once a summary exists, and otherwise the layout's original text. A
 * click anywhere on the card container passes the bound profile to the listener.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.ui.adapters.ProfileAdapter.ProfileListener;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class SummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CardView containerView;
    private TextView summaryView;
    private TextView addView;
    private CharSequence addText;

    private ProfileListener listener;
    private ProfileViewModel profile;

    public SummaryViewHolder(View itemView) {
        super(itemView);

        summaryView = itemView.findViewById(R.id.career_summary_layout_summary);
        addView = itemView.findViewById(R.id.pl_career_summary_layout_add);
        // The label's original text from the layout is saved once, so a recycled holder can put it
        // back after showing edit.
        addText = addView.getText();
        containerView = itemView.findViewById(R.id.pl_career_summary_layout_container);

        // The container listener is attached here rather than in bind, so it is set only once per
        // holder.
        containerView.setOnClickListener(this);
    }

    public void bind(ProfileViewModel profile, ProfileListener listener) {
        this.profile = profile;
        this.listener = listener;

        summaryView.setText(profile.getProfileSummary());
        // TextUtils.isEmpty treats null and an empty string alike, so either one restores the
        // layout's original label.
        if(!TextUtils.isEmpty(profile.getProfileSummary())){
            addView.setText(itemView.getContext().getString(R.string.edit));
        } else {
            addView.setText(addText);
        }

    }

    @Override
    public void onClick(View view) {
        // The profile sent is the one stored by the most recent bind.
        if(view == containerView){
            listener.onProfileChanged(profile);
        }
    }
}
