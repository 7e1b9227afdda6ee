package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Portfolio;
import africa.roam.jobs.model.profile.PortfolioList;
import africa.roam.jobs.ui.adapters.ProfileAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

/**
 * Profile card previewing up to three portfolio entries. Tapping the card adds an entry, tapping
 * a line opens that entry, and "view more" opens the portfolio list.
 */
public class PortfolioViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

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
    private PortfolioList portfolios;

    public PortfolioViewHolder2(View itemView) {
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
     * earlier bind. Each line shows the title with the link under it.
     */
    public void bind(ProfileViewModel profile, ProfileAdapter.ProfileListener listener) {
        this.listener = listener;
        this.portfolios = profile.getProfile().portfolios;
        hintContainer.setVisibility(View.VISIBLE);
        lineOneContainer.setVisibility(View.GONE);
        lineTwoContainer.setVisibility(View.GONE);
        lineThreeContainer.setVisibility(View.GONE);
        viewMore.setVisibility(View.GONE);
        if (portfolios != null && portfolios.data != null && portfolios.data.size() > 0) {
            hintContainer.setVisibility(View.GONE);
            viewMore.setVisibility(View.VISIBLE);
            viewMore.setOnClickListener(this);
            int index = 0;
            for (Portfolio portfolio : portfolios.data) {
                switch (index) {
                    case 0:
                        lineOneContainer.setVisibility(View.VISIBLE);
                        lineOneContainer.setOnClickListener(this);
                        lineOneTitle.setText(portfolio.title);
                        lineOneDescription.setText(portfolio.link);
                        break;
                    case 1:
                        lineTwoContainer.setVisibility(View.VISIBLE);
                        lineTwoContainer.setOnClickListener(this);
                        lineTwoTitle.setText(portfolio.title);
                        lineTwoDescription.setText(portfolio.link);
                        break;
                    case 2:
                        lineThreeContainer.setVisibility(View.VISIBLE);
                        lineThreeContainer.setOnClickListener(this);
                        lineThreeTitle.setText(portfolio.title);
                        lineThreeDescription.setText(portfolio.link);
                        break;
                }
                index++;
            }
        } else {
            hintView.setText(itemView.getContext().getString(R.string.projects_portfolios_card_hint));
        }
        titleView.setText(itemView.getContext().getString(R.string.projects_portfolios_title));
    }

    @Override
    public void onClick(View v) {
        if (v == mainCard) {
            listener.onAddPortfolio();
        } else if (v == lineOneContainer) {
            listener.onPortfolioSelected(this.portfolios.data.get(0));
        } else if (v == lineTwoContainer) {
            listener.onPortfolioSelected(this.portfolios.data.get(1));
        } else if (v == lineThreeContainer) {
            listener.onPortfolioSelected(this.portfolios.data.get(2));
        } else if (v == viewMore) {
            listener.onAddCareerSummary();
        }
    }
}
