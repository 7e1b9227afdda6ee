/*
 * Saves the user's portfolio links through ProfileApi in a background job that waits for network.
 * onRun wraps the whole list in one PortfoliosRequest and passes the updating flag on to
 * updatePortfolios. A response whose meta reports success posts PortfolioSavedEvent on the default
 * EventBus. A null response, missing meta, a false success flag or a cancelled job all post
 * LinkFormatInvalidEvent instead.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.LinkFormatInvalidEvent;
import africa.roam.jobs.eventbus.events.PortfolioSavedEvent;
import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.profile.PortfoliosRequest;
import africa.roam.jobs.model.profile.Portfolio;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import com.birbit.android.jobqueue.Params;

public class PortfoliosSaveTask  extends BaseJob {

    @Inject
    ProfileApi profileApi;
    private List<Portfolio> portfolios;
    /**
     * Passed unchanged to updatePortfolios as its second argument; the job itself does not branch
     * on it.
     */
    private boolean updating;


    public PortfoliosSaveTask(List<Portfolio> portfolios, boolean updating) {
        super(createParams());
        this.portfolios = portfolios;
        this.updating = updating;
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getPriority());
        params.requireNetwork();
        return params;
    }


    @Override
    public void accept(Navigator visitor) {
        visitor.inject(this);
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {
        EventBus.getDefault().post(new LinkFormatInvalidEvent());
    }

    @Override
    public void onRun() throws IOException {

        PortfoliosRequest portfoliosRequest = new PortfoliosRequest(portfolios);
        // An IOException thrown here is not caught, and onRun then posts no event itself.
        OneAfricaMediaApiResponse response = profileApi.updatePortfolios(portfoliosRequest, updating);
        if(response != null && response.meta != null && response.meta.success) {
            EventBus.getDefault().post(new PortfolioSavedEvent());
        } else {
            EventBus.getDefault().post(new LinkFormatInvalidEvent());
        }
    }

}
