/*
 * Sends tracking calls to Firebase Analytics. Each track method first logs a readable summary when
 * debug is on and then, unless opted out, copies the extras into a Bundle of strings and logs an
 * event named after the action or the screen name. Both flags start false and change only through
 * their setters.
 */
package tracking.vendor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import tracking.Tracker;

public class FirebaseTracker implements Tracker {
    private Context context;
    private boolean debug;
    private boolean optedOut;
    public FirebaseTracker(Context context) {
        this.context = context;
    }

    /**
     * Builds one "key: value" line per entry, so {a=1} gives "a: 1\n"; a null map throws
     * NullPointerException.
     */
    private StringBuilder formatExtras(Map<String,String> extras) {
        StringBuilder extrasBuilder = new StringBuilder();
        for (String key : extras.keySet()) {
            extrasBuilder.append(String.format("%s: %s\n", key, extras.get(key)));
        }
        return extrasBuilder;
    }

    @Override
    public void trackEvent(String category, String action, String item, Map<String, String> extras) {
        if (debug) {
            Log.d("FirebaseAnalytics", String.format("Event: logEvent\nCategory: %s\nAction: %s\nLabel: %s\nExtras:\n%s",
                    category, action, item, formatExtras(extras).toString()));
        }

        if (!optedOut) {
            // The analytics instance is looked up on every call from the context given at
            // construction.
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

            // Category and Label are written into the caller's map, so that map changes and must
            // be mutable, since an unmodifiable map throws UnsupportedOperationException; existing
            // keys with these names are overwritten.
            extras.put("Category", category);
            extras.put("Label", item);
            Bundle extrasBundle = new Bundle();
            for (String key : extras.keySet()) {
                extrasBundle.putString(key, extras.get(key));
            }

            // The action becomes the Firebase event name, while category and label travel only as
            // parameters.
            firebaseAnalytics.logEvent(action, extrasBundle);
        }
    }

    @Override
    public void trackTimingEvent(String category, String action, String item, Integer timing, Map<String, String> extras) {
        if (debug) {
            Log.d("FirebaseAnalytics", String.format("Event: logEvent\nCategory: %s\nAction: %s\nLabel: %s\nExtras:\n%s",
                    category, action, item, formatExtras(extras).toString()));
        }

        if (!optedOut) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

            extras.put("Category", category);
            extras.put("Label", item);
            // String.valueOf receives timing as an Object, so a null timing is sent as the text
            // "null".
            extras.put("Time", String.valueOf(timing));
            Bundle extrasBundle = new Bundle();
            for (String key : extras.keySet()) {
                extrasBundle.putString(key, extras.get(key));
            }

            firebaseAnalytics.logEvent(action, extrasBundle);
        }
    }

    @Override
    public void setOptOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    @Override
    public void trackScreenView(String screenName, Map<String, String> extras) {
        if (debug) {
            Log.d("FirebaseAnalytics", String.format("Event: logScreenView:\nScreenView: %s \nExtras:\n%s",
                    screenName, formatExtras(extras).toString()));
        }
        if (!optedOut) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle extrasBundle = new Bundle();
            for (String key : extras.keySet()) {
                extrasBundle.putString(key, extras.get(key));
            }

            // Screen views are logged as ordinary events named by screenName, and unlike the other
            // track methods the caller's map is left unchanged.
            firebaseAnalytics.logEvent(screenName, extrasBundle);
        }
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }


}
