package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Certification;
import africa.roam.jobs.model.profile.CertificationList;
import africa.roam.jobs.ui.adapters.ProfileAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

/**
 * Profile card previewing up to three certifications and awards. Tapping the card adds one,
 * tapping a line opens that entry, and "view more" opens the certifications list.
 */
public class ProfileSummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
    private CertificationList certifications;

    public ProfileSummaryViewHolder(View itemView) {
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
        mainCard.setOnClickListener(this);
    }

    /**
     * Resets to the hint state first, because a recycled holder may still show rows from an
     * earlier bind. Each line shows the title, then the type and the year received.
     */
    public void bind(ProfileViewModel profile, ProfileAdapter.ProfileListener listener) {
        this.listener = listener;
        this.certifications = profile.getProfile().certifications;
        hintContainer.setVisibility(View.VISIBLE);
        lineOneContainer.setVisibility(View.GONE);
        lineTwoContainer.setVisibility(View.GONE);
        lineThreeContainer.setVisibility(View.GONE);
        viewMore.setVisibility(View.GONE);
        if (certifications != null && certifications.data != null && certifications.data.size() > 0) {
            hintContainer.setVisibility(View.GONE);
            viewMore.setVisibility(View.VISIBLE);
            viewMore.setOnClickListener(this);
            int index = 0;
            for (Certification item : certifications.data) {
                String title = item.title;
                String description = String.format("%s | %s", item.getType(), item.getYearReceived());
                switch (index) {
                    case 0:
                        lineOneContainer.setVisibility(View.VISIBLE);
                        lineOneContainer.setOnClickListener(this);
                        lineOneTitle.setText(title);
                        lineOneDescription.setText(description);
                        break;
                    case 1:
                        lineTwoContainer.setVisibility(View.VISIBLE);
                        lineTwoContainer.setOnClickListener(this);
                        lineTwoTitle.setText(title);
                        lineTwoDescription.setText(description);
                        break;
                    case 2:
                        lineThreeContainer.setVisibility(View.VISIBLE);
                        lineThreeContainer.setOnClickListener(this);
                        lineThreeTitle.setText(title);
                        lineThreeDescription.setText(description);
                        break;
                }
                index++;
            }
        } else {
            hintView.setText(itemView.getContext().getString(R.string.certs_awards_card_hint));
        }
        titleView.setText(itemView.getContext().getString(R.string.certs_and_awards));
    }

    @Override
    public void onClick(View v) {
        if (v == mainCard) {
            listener.onAddClicked3();
        } else if (v == lineOneContainer) {
            listener.onCertificationSelected(this.certifications.data.get(0));
        } else if (v == lineTwoContainer) {
            listener.onCertificationSelected(this.certifications.data.get(1));
        } else if (v == lineThreeContainer) {
            listener.onCertificationSelected(this.certifications.data.get(2));
        } else if (v == viewMore) {
            listener.onEditCareerSummary();
        }
    }
}
