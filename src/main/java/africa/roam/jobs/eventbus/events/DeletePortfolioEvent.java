/*
 * Holds the portfolio list for a delete; as a ProfileChangeEvent subclass, EventBus also delivers
 * it to that class's subscribers.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Portfolio;

import java.util.List;

/**
 * Posted by ProfileFragment. EventBridge starts PortfolioDeleteTask for it.
 */
public class DeletePortfolioEvent extends ProfileChangeEvent {
    private final List<Portfolio> portfolios;

    public DeletePortfolioEvent(List<Portfolio> portfolios) {
        this.portfolios = portfolios;
    }

    /**
     * The name is singular, but it returns the whole list given at construction.
     */
    public List<Portfolio> getPortfolio() {
        return portfolios;
    }
}
