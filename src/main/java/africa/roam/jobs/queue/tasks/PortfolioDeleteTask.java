/*
 * Runs as a high-priority job that needs the network and sends a list of portfolios to
 * ProfileApi.deletePortfolio. accept(Navigator) fills profileApi before run uses it. run then
 * picks one of two events from the reply. onFailure posts the same ProfileLoadRequestEvent that an
 * unsuccessful reply gets.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.ProfileUpdatedEvent2;
import africa.roam.jobs.eventbus.events.ProfileLoadRequestEvent;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;
import africa.roam.jobs.model.api.profile.PortfoliosRequest;
import africa.roam.jobs.model.profile.Portfolio;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * Deletes the given portfolios from the profile, like ExperienceDeleteTask does for experiences. On
 * success the portfolios list asks the server again (ProfileUpdatedEvent2); otherwise it redraws what it has
 * (ProfileLoadRequestEvent).
 */
public class PortfolioDeleteTask extends BaseJob {

    /**
     * Package-private so that PortfolioDeleteTaskInjector, in the same package, can set it; it
     * stays null until the navigator injects it.
     */
    ProfileApi profileApi;

    private List<Portfolio> portfolios;

    public PortfolioDeleteTask(List<Portfolio> portfolios) {
        // The Params come from a static helper because nothing that uses the instance may run
        // before the super call.
        super(createParams());

        this.portfolios = portfolios;
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override
    public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    @Override
    protected void onFailure(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new ProfileLoadRequestEvent());
    }

    @Override
    public void run() throws IOException {
        PortfoliosRequest request = new PortfoliosRequest(portfolios);
        GeneralUpdateApiResponse response = profileApi.deletePortfolio(request);

        // A success needs a reply, a non-null meta and meta.success true, so a reply with a null
        // meta posts ProfileLoadRequestEvent. An IOException from deletePortfolio is not caught
        // here.
        if (response != null && response.meta != null && response.meta.success) {
            EventBus.getDefault().post(new ProfileUpdatedEvent2());
        } else {
            EventBus.getDefault().post(new ProfileLoadRequestEvent());
        }
    }
}
