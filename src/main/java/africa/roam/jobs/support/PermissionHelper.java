/*
 * Checks a runtime permission and, if it is not granted, requests it immediately.
 */
package africa.roam.jobs.support;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
	
	/**
	 * Returns true only when the permission is already granted. On false, a system request is
	 * under way and the answer arrives in the activity's onRequestPermissionsResult with the given
	 * requestCode.
	 */
	public static boolean checkOrRequestPermission(Activity activity, String permission, int requestCode) {
		
		int permissionStatus = ContextCompat.checkSelfPermission(activity, permission);
		boolean hasPermission = true;
		if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
			
			ActivityCompat.requestPermissions(activity,
					new String[]{permission},
					requestCode);
			
			hasPermission = false;
		}
		return hasPermission;
	}
}
