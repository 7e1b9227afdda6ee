/*
 * Forwards each tracking call to a list of trackers, in the order they were added, passing the
 * arguments unchanged to every member. The list is filled only through the nested Builder, and its
 * build refuses an empty list. The same map object goes to each tracker in turn, so a member that
 * changes the map affects what later members see.
 */
package tracking;

import java.util.ArrayList;
import java.util.Map;

public class CompositeTracker implements Tracker {
    private final ArrayList<Tracker> trackers;

    /**
     * Private so that instances come only from Builder.
     */
    private CompositeTracker() {
        trackers = new ArrayList<>();
    }

    private void addTracker(Tracker tracker) {
        trackers.add(tracker);
    }


    @Override
    public void trackEvent(String category, String action, String item, Map<String, String> customDimensions) {
        for (Tracker tracker : trackers) {
            tracker.trackEvent(category, action, item, customDimensions);
        }
    }

    @Override
    public void trackTimingEvent(String category, String action, String item, Integer timing, Map<String, String> customDimensions) {
        for (Tracker tracker : trackers) {
            tracker.trackTimingEvent(category, action, item, timing, customDimensions);
        }
    }

    @Override
    public void setOptOut(boolean optedOut) {
        for (Tracker tracker : trackers) {
            tracker.setOptOut(optedOut);
        }
    }

    @Override
    public void trackScreenView(String screenName, Map<String, String> customDimensions) {
        for (Tracker tracker : trackers) {
            tracker.trackScreenView(screenName, customDimensions);
        }
    }

    @Override
    public void setDebug(boolean debug) {
        for (Tracker tracker : trackers) {
            tracker.setDebug(debug);
        }
    }


    /**
     * Builder holds one composite, and build returns that same instance, so trackers added through
     * this builder after build still join it.
     */
    public static class Builder {
        private CompositeTracker composite;

        public Builder() {
            composite = new CompositeTracker();
        }

        public Builder addTracker(Tracker tracker) {
            composite.addTracker(tracker);
            return this;
        }

        public CompositeTracker build()
        {
            // A composite with no trackers would drop every call, so build fails fast with a
            // RuntimeException.
            if (composite.trackers.size() == 0) {
                throw new RuntimeException("You must add at least one provider");
            }
            return composite;
        }
    }
}
