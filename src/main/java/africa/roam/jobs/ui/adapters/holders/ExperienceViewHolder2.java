/*
 * Renders the experience card of the profile list: a title, then either a hint when the profile
 * has no experiences, or up to three lines that each summarise one experience. bind takes the
 * experience list from the profile view model and keeps it, and onClick later maps each tapped
 * line back to the same position in that list. Taps on the card, on a line and on the view-more
 * label each reach a different method of the profile listener.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Experience;
import africa.roam.jobs.model.profile.ExperienceList;
import africa.roam.jobs.ui.adapters.ProfileAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class ExperienceViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    private LinearLayout hintContainer;
    private LinearLayout lineOneContainer;
    private LinearLayout lineTwoContainer;
    private LinearLayout lineThreeContainer;
    private TextView titleView;
    private TextView hintView;
    private TextView lineOneTitle;
    private TextView lineTwoTitle;
    private TextView lineThreeTitle;
    private TextView lineOneDescription;
    private TextView lineTwoDescription;
    private TextView lineThreeDescription;
    private TextView viewMore;
    private CardView mainCard;
    private ProfileAdapter.ProfileListener listener;
    /**
     * Kept from the last bind so onClick can find the experience behind a tapped line by position;
     * it is null when the profile had none.
     */
    private ExperienceList experiences;

    public ExperienceViewHolder2(View itemView) {
        super(itemView);
        hintContainer = itemView.findViewById(R.id.pl_add_edit_layout_hint_container);
        lineOneContainer = itemView.findViewById(R.id.pl_add_edit_layout_line_one_container);
        lineTwoContainer = itemView.findViewById(R.id.pl_add_edit_layout_line_two_container);
        lineThreeContainer = itemView.findViewById(R.id.pl_add_edit_layout_line_three_container);
        titleView = itemView.findViewById(R.id.pl_add_edit_layout_title);
        hintView = itemView.findViewById(R.id.pl_add_edit_layout_hint);
        lineOneTitle = itemView.findViewById(R.id.pl_add_edit_layout_line_one_title);
        lineTwoTitle = itemView.findViewById(R.id.pl_add_edit_layout_line_two_title);
        lineThreeTitle = itemView.findViewById(R.id.pl_add_edit_layout_line_three_title);
        lineOneDescription = itemView.findViewById(R.id.pl_add_edit_layout_line_one_description);
        lineTwoDescription = itemView.findViewById(R.id.pl_add_edit_layout_line_two_description);
        lineThreeDescription = itemView.findViewById(R.id.pl_add_edit_layout_line_three_description);
        viewMore = itemView.findViewById(R.id.pl_add_edit_layout_view_more);
        mainCard = itemView.findViewById(R.id.pl_main_card);
        // The card listener is set once here; the line and view-more listeners are set in bind,
        // and only when there are experiences to show.
        mainCard.setOnClickListener(this);
    }

    public void bind(ProfileViewModel profile, ProfileAdapter.ProfileListener listener) {
        this.listener = listener;
        this.experiences = profile.getProfile().experiences;
        // Every bind first resets to the empty state, because a recycled holder may still show
        // lines from an earlier profile. The filled branch then reopens only the slots it fills.
        hintContainer.setVisibility(View.VISIBLE);
        lineOneContainer.setVisibility(View.GONE);
        lineTwoContainer.setVisibility(View.GONE);
        lineThreeContainer.setVisibility(View.GONE);
        viewMore.setVisibility(View.GONE);
        // A null list, null data and an empty list all fall through to the hint text.
        if (experiences != null && experiences.data != null && experiences.data.size() > 0) {
            hintContainer.setVisibility(View.GONE);
            viewMore.setVisibility(View.VISIBLE);
            viewMore.setOnClickListener(this);
            // index picks the slot. Experiences past the third are still formatted but match no
            // case, so at most three lines appear. For example, with five experiences the items at
            // index 3 and 4 are built and then dropped.
            int index = 0;
            for (Experience experience : experiences.data) {
                // The title joins the job title, the apply_at string and the employer with single
                // spaces.
                String title = String.format("%s %s %s",
                        experience.title,
                        itemView.getContext().getString(R.string.apply_at),
                        experience.employer);
                // The description joins the free-text location, the date period and the years at
                // the job with " | ".
                String description = String.format("%s | %s | %s",
                        experience.locationOther,
                        experience.getDatePeriod(itemView.getContext()),
                        experience.getYearsAtJob(itemView.getContext()));
                switch (index) {
                    case 0:
                        lineOneContainer.setVisibility(View.VISIBLE);
                        lineOneContainer.setOnClickListener(this);
                        // The tag holds the experience id, but onClick finds the experience by
                        // position rather than by reading the tag.
                        lineOneContainer.setTag(experience.id);
                        lineOneTitle.setText(title);
                        lineOneDescription.setText(description);
                        break;
                    case 1:
                        lineTwoContainer.setVisibility(View.VISIBLE);
                        lineTwoContainer.setOnClickListener(this);
                        lineTwoTitle.setText(title);
                        lineTwoContainer.setTag(experience.id);
                        lineTwoDescription.setText(description);
                        break;
                    case 2:
                        lineThreeContainer.setVisibility(View.VISIBLE);
                        lineThreeContainer.setOnClickListener(this);
                        lineThreeTitle.setText(title);
                        lineThreeContainer.setTag(experience.id);
                        lineThreeDescription.setText(description);
                        break;
                }
                index++;
            }
        } else {
            hintView.setText(itemView.getContext().getString(R.string.experience_card_hint));
        }
        titleView.setText(itemView.getContext().getString(R.string.experience));
    }

    @Override
    public void onClick(View v) {
        // Each line maps to a fixed index, which matches the slot it was filled from because bind
        // walks the list in order.
        if (v == mainCard) {
            listener.onAddExperience();
        } else if (v == lineOneContainer) {
            listener.onExperienceSelected(this.experiences.data.get(0));
        } else if (v == lineTwoContainer) {
            listener.onExperienceSelected(this.experiences.data.get(1));
        } else if (v == lineThreeContainer) {
            listener.onExperienceSelected(this.experiences.data.get(2));
        } else if (v == viewMore) {
            listener.onEditSummary();
        }
    }
}
