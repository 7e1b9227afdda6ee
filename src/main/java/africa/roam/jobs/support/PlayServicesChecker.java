/*
 * Checks whether Google Play services are usable on this device.
 */
package africa.roam.jobs.support;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PlayServicesChecker {
    
    /**
     * Returns true only on SUCCESS. A user-resolvable problem shows the library's error dialog
     * with request code 9000 and returns false. Any other failure logs an analytics event and an
     * info message, finishes the activity and also returns false.
     */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        
        int status = apiAvailability.isGooglePlayServicesAvailable(activity);
        
        if (status != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(status)) {
                apiAvailability.getErrorDialog(activity, status, 9000).show();
            } else {
                
                Bundle bundle = new Bundle();
                bundle.putString("action", "check_play_services");
                bundle.putString("reason", "not available");
                FirebaseAnalytics.getInstance(activity).logEvent("play_services_error", bundle);
                
                Logger.log(Log.INFO, "checkPlayServices", "This device is not supported.");
                activity.finish();
            }
            
            return false;
        }
        
        return true;
    }
}
