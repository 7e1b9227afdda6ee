/*
 * Opens the phone number dialog with a domain chosen in priority order: the given domain,
 * otherwise one derived from the phone number, otherwise the stored current domain.
 */
package africa.roam.jobs.support;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.ui.fragment.PhoneNumberDialogFragment;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.google.i18n.phonenumbers.NumberParseException;

public class PhoneNumberHandler {
	public static void onChangePhoneNumber (final String domain, final AppPreferences appPreferences, final String phoneNumber, FragmentManager fragmentManager){
        String extractedDomain;
        // A non-empty domain argument is used as is, and the phone number is not parsed.
        if (!TextUtils.isEmpty(domain)) {
            extractedDomain = domain;
        } else {
            // The stored domain is the fallback. It is kept if the number is empty or fails to
            // parse; a parse failure is logged and the dialog still opens.
            extractedDomain = appPreferences.getCurrentDomain();
            if (TextUtils.isEmpty(phoneNumber) == false) {
                try {
                    extractedDomain = CountryHelper.formatPhoneNumber(phoneNumber);
                } catch (NumberParseException e) {
                    e.printStackTrace();
                    Logger.logWithThrowable(Log.ERROR, "MobileNumberUtils",
                                            "onChangePhoneNumber: could not extract the " +
                                                    "domain from the mobile number: " + phoneNumber, e);
                }
            }
        }
		
		// The second argument passed here is null.
		PhoneNumberDialogFragment.show(fragmentManager, null, extractedDomain, phoneNumber);
	}
}
