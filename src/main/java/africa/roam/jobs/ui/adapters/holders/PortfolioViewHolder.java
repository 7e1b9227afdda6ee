/*
 * Fills an edit/delete card with one portfolio entry: its title, its link, and edit/delete actions
 * that report the bound portfolio to the listener.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Portfolio;
import africa.roam.jobs.ui.adapters.PortfoliosAdapter.PortfolioListener;

import android.view.View;

public class PortfolioViewHolder extends EditDeleteViewHolder implements View.OnClickListener {

    private PortfolioListener listener;
    private Portfolio portfolio;

    public PortfolioViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void setupClicks() {
        deleteView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    /**
     * Portfolios have no second description, so that view is hidden; the title and link fill the
     * other two lines.
     */
    public void bind(Portfolio portfolio, PortfolioListener listener) {
        this.showContent();

        this.listener = listener;
        this.portfolio = portfolio;

        titleView.setText(portfolio.title);
        descriptionOneView.setText(this.portfolio.link);
        descriptionTwoView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // A delete tap puts the card in its loading state before notifying the listener;
        // showContent in the next bind restores it.
        if(view == deleteView){
            showLoading();
            listener.onDeletePortfolio(portfolio);
        } else if(view == editView){
            listener.onEditPortfolio(portfolio);
        }
    }
}
