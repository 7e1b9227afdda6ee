package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Portfolio;
import africa.roam.jobs.model.profile.PortfolioList;
import africa.roam.jobs.ui.adapters.ProfileAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.view.View;

import mm.com.myjobs.R;

/**
 * Profile card previewing up to three portfolio entries. Tapping the card adds an entry, tapping
 * a line opens that entry, and "view more" opens the portfolio list.
 */
public class PortfolioViewHolder2 extends PreviewCardViewHolder<Portfolio> {

    public PortfolioViewHolder2(View itemView) {
        super(itemView);
    }

    /**
     * Each line shows the title with the link under it.
     */
    public void bind(ProfileViewModel profile, ProfileAdapter.ProfileListener listener) {
        PortfolioList portfolios = profile.getProfile().portfolios;
        bind(portfolios != null ? portfolios.data : null, listener, R.string.projects_portfolios_card_hint, R.string.projects_portfolios_title);
    }

    @Override
    protected String titleOf(Portfolio item) {
        return item.title;
    }

    @Override
    protected String descriptionOf(Portfolio item) {
        return item.link;
    }

    @Override
    protected void onCardClicked() {
        listener.onAddPortfolio();
    }

    @Override
    protected void onItemClicked(Portfolio item) {
        listener.onPortfolioSelected(item);
    }

    @Override
    protected void onViewMoreClicked() {
        listener.onAddCareerSummary();
    }
}
