/*
 * Common contract for analytics backends: plain events, timed events and screen views, each with
 * string extras, plus opt-out and debug switches.
 */
package tracking;

import java.util.Map;

public interface Tracker {

    void trackEvent(String category, String action, String item, Map<String, String> customDimensions);

    void trackTimingEvent(String category, String action, String item, Integer timing, Map<String, String> customDimensions);

    void setOptOut(boolean optedOut);

    void trackScreenView(String screenName, Map<String, String> customDimensions);

    void setDebug(boolean debug);
}
