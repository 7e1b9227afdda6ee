/*
 * Fixed single-country defaults: "mm" is the only supported code, stored as true under
 * "country_support_mm"; getDefaultCountryCode returns "mm" for any input, and no flag drawable is
 * provided.
 */
package africa.roam.jobs.support;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class DefaultCountryHelper extends CountryHelper {

    public static Map<String, Boolean> getAvailableCountryCodes() {
        Map<String, Boolean> supported = new HashMap<String, Boolean>();
        supported.put(countrySupportKey("mm"), true);
        return supported;
    }

    public static String getDefaultCountryCode(String country) {
        return "mm";
    }

    public static Drawable getCountryFlag(Context context, String country) {
        return null;
    }
}
