package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.profile.Portfolio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an add, update or delete of the profile's portfolios: the entries concerned, each with its id
 * (update and delete) and fields.
 */
public class PortfoliosRequest {

    @SerializedName("portfolios")
    public List<Portfolio> portfolios;

    public PortfoliosRequest(List<Portfolio> portfolios) {
        this.portfolios = portfolios;
    }
}
