/*
 * Sends tracking calls to a Google Analytics tracker through hit builders. Extras keys of the form
 * CustomDimension_N become custom dimension N on the hit, and other keys appear only in the debug
 * log. Each track method logs when debug is on and sends only when not opted out, and both flags
 * start false.
 */
package tracking.vendor;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tracking.Tracker;

public class GoogleAnalyticsTracker implements Tracker {
    /**
     * Captures the digits after the prefix, so CustomDimension_3 gives group 1 = "3", meaning
     * dimension index 3.
     */
    private static final Pattern CUSTOM_DIMENSION_PATTERN = Pattern.compile("CustomDimension_([0-9]+)");
    private final com.google.android.gms.analytics.Tracker tracker;
    private boolean debug;
    private boolean optedOut;

    public GoogleAnalyticsTracker(com.google.android.gms.analytics.Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Only trackEvent calls this; the timing and screen-view methods repeat the same loop for
     * their own builder types.
     */
    private void addCustomDimensions(Map<String, String> extras, HitBuilders.EventBuilder hitBuilder) {
        for (String key : extras.keySet()) {
            // String.matches requires the whole key to match, so a key like CustomDimension_3x is
            // skipped; because the group holds only digits, parseInt fails only when the number is
            // beyond int range.
            if (key.matches("CustomDimension_[0-9]+")) {
                Matcher matcher = CUSTOM_DIMENSION_PATTERN.matcher(key);
                // Runs the match so that group(1) is available
                matcher.matches();
                hitBuilder.setCustomDimension(Integer.parseInt(matcher.group(1)), extras.get(key));
            }
        }
    }

    private StringBuilder formatExtras(Map<String, String> extras) {
        StringBuilder extrasBuilder = new StringBuilder();
        for (String key : extras.keySet()) {
            extrasBuilder.append(String.format("%s: %s\n", key, extras.get(key)));
        }
        return extrasBuilder;
    }

    @Override
    public void trackEvent(String category, String action, String item, Map<String, String> extras) {
        if (debug) {
            Log.d("GoogleAnalyticsProvider", String.format("Event: logEvent\nCategory: %s\nAction: %s\nLabel: %s\nExtras:\n%s",
                    category, action, item, formatExtras(extras).toString()));
        }

        if (!optedOut) {
            HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder();
            addCustomDimensions(extras, hitBuilder);
            hitBuilder.setCategory(category);
            hitBuilder.setAction(action);
            hitBuilder.setLabel(item);
            tracker.send(hitBuilder.build());
        }
    }

    @Override
    public void trackTimingEvent(String category, String action, String item, Integer timing, Map<String, String> extras) {
        if (debug) {
            // This debug line prints the category straight after logTimingEvent and leaves out
            // action and label; %d prints "null" for a null timing.
            Log.d("GoogleAnalyticsProvider", String.format("Event: logTimingEvent%s\nTime: %d\nExtras: %s",
                    category, timing, formatExtras(extras).toString()));
        }

        if (!optedOut) {
            HitBuilders.TimingBuilder timingBuilder = new HitBuilders.TimingBuilder();
            for (String key : extras.keySet()) {
                if (key.matches("CustomDimension_[0-9]+")) {
                    Matcher matcher = CUSTOM_DIMENSION_PATTERN.matcher(key);
                    // Runs the match so that group(1) is available
                    matcher.matches();
                    timingBuilder.setCustomDimension(Integer.parseInt(matcher.group(1)), extras.get(key));
                }
            }

            // setValue takes a long, so timing is unboxed here and a null timing throws
            // NullPointerException.
            timingBuilder.setValue(timing);
            // The action is sent as the timing variable, not as an event action.
            timingBuilder.setVariable(action);
            timingBuilder.setCategory(category);
            timingBuilder.setLabel(item);
            tracker.send(timingBuilder.build());
        }
    }

    @Override
    public void setOptOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    @Override
    public void trackScreenView(String screenName, Map<String, String> extras) {
        if (debug) {
            Log.d("GoogleAnalyticsProvider", String.format("Event: logScreenView:\nScreenView: %s \nExtras:\n%s",
                    screenName, formatExtras(extras).toString()));
        }
        if (!optedOut) {
            // The screen name is set on the shared tracker itself, so it remains in effect for
            // later hits sent through it, not only for this screen view.
            tracker.setScreenName(screenName);
            HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
            for (String key : extras.keySet()) {
                if (key.matches("CustomDimension_[0-9]+")) {
                    Matcher matcher = CUSTOM_DIMENSION_PATTERN.matcher(key);
                    // Runs the match so that group(1) is available
                    matcher.matches();
                    screenViewBuilder.setCustomDimension(Integer.parseInt(matcher.group(1)), extras.get(key));
                }
            }
            tracker.send(screenViewBuilder.build());
        }
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }


}
