/*
 * Carries a list of portfolios and an add flag from the edit screen to the save task.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Portfolio;

import java.util.List;

/**
 * Posted by PortfolioAddEditFragment. EventBridge starts PortfoliosSaveTask for it.
 */
public class PortfolioSaveRequest {
    private final List<Portfolio> portfolios;
    /**
     * Holds whatever the poster passes; nothing in this class reads or changes it apart from
     * getPosition.
     */
    private final boolean add;

    public PortfolioSaveRequest(List<Portfolio> portfolios, boolean add) {
        this.portfolios = portfolios;
        this.add = add;
    }

    public List<Portfolio> getPortfolio() {
        return portfolios;
    }

    /**
     * Returns the boolean add flag from the constructor.
     */
    public boolean getPosition() {
        return add;
    }
}
