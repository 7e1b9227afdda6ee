package africa.roam.jobs.eventbus.events;

import java.util.HashMap;
import java.util.Map;

/**
 * Posted by FindActivity, ShowAlertDetailActivity and PreviousSearchFragment. EventBridge starts
 * SearchListingsTask for it.
 */
public class AlertDetailRequest {
    private final HashMap<String, String> filters;

    public AlertDetailRequest(Map<String, String> filters) {
        this.filters = new HashMap<>(filters);
    }

    public HashMap<String, String> getAlertId() {
        return filters;
    }
}
