/*
 * Static helpers that resolve per-domain settings, country lists and phone numbers. Most getters
 * build a resource name from the lowercased domain plus a suffix, and return an empty string or a
 * default resource when no such resource exists. Two lazily built static caches back the lookups:
 * domainLookups, filled from the countries array by loadDomainLookups, and countryCodes, which
 * maps display country names to libphonenumber region codes. Country pickers and the nested
 * selection handler turn the supported domains in AppPreferences into Country items. applyCountry
 * writes a chosen domain back and announces the change on the EventBus.
 */
package africa.roam.jobs.support;

import africa.roam.jobs.eventbus.events.CountryChangedEvent;
import africa.roam.jobs.model.Country;
import africa.roam.jobs.model.DomainLookup;
import africa.roam.jobs.core.AppPreferences;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.fragment.app.FragmentManager;

import app.validation.RegexValidator;
import app.selector.SelectorDialogBuilder;
import app.location.item.ItemCallback;
import app.location.model.Country2;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import mm.com.myjobs.R;

/**
 * Abstracted methods relating to country and region
 */

public class CountryHelper {
    /**
     * Prepended by countrySupportKey, so domain "mm" yields the key "country_support_mm".
     */
    static String countrySupportPrefix = "country_support_";
    /**
     * Cache filled once by loadDomainLookups. It stays null until that method runs with a non-null
     * context, and getCountryNameByDomain and getCountryId read it directly.
     */
    protected static List<DomainLookup> domainLookups;
    /**
     * Cache from display country name to region code, built once by getCountryCodeMap and shared
     * by every name and code lookup here.
     */
    protected static Map<String, String> countryCodes;

    /**
     * Picker callback that applies the chosen Country to the preferences given at construction;
     * picking the already current domain changes nothing, because applyCountry skips it.
     */
    public static class CountrySelectionHandler implements ItemCallback<Country> {
        private final AppPreferences settings;

        public CountrySelectionHandler(AppPreferences settings) {
            this.settings = settings;
        }

        @Override
        public void onCountrySelected(Country country) {
            applyCountry(country, settings);
        }
    }

    /**
     * country must be a key of getCountryCodeMap, as returned by getCountryNames. Its region code
     * is used to parse the number. A null or rejected formatted result ends in NOT_A_NUMBER,
     * never a null return.
     */
    public static String normalizePhoneNumber(String country, String number) throws NumberParseException {
        // A name that is not a key gives a null region, and libphonenumber then accepts only
        // numbers in international form with a leading plus.
        Map<String, String> countryCodeMap = getCountryCodeMap();
        String valCountry = countryCodeMap.get(country);
        RegexValidator validator = new RegexValidator(valCountry);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // parse throws NumberParseException on its own for unparsable input; E.164 output is a
        // plus, the calling code and the national digits, with no spaces.
        String formatted = phoneUtil.format(phoneUtil.parse(number, valCountry),
                PhoneNumberUtil.PhoneNumberFormat.E164);
        if (formatted != null && validator.isValid(formatted)) {
            return formatted;
        }
        throw new NumberParseException(NumberParseException.ErrorType.NOT_A_NUMBER, "validation failed");
    }

    /**
     * Looks up a string resource named from the lowercased domain, e.g. domain "MM" gives
     * "mm_privacy_policy_url". getIdentifier returns 0 when no such resource exists, which yields
     * an empty string. domain must not be null. The per-domain getters below repeat this pattern
     * and differ only in suffix, resource type and fallback.
     */
    public static String getPrivacyPolicyUrl(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_privacy_policy_url", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    /**
     * Returns a new sorted copy of the cache keys, so callers may change it. Sorting is String
     * natural order and is case-sensitive. These names are the values that normalizePhoneNumber
     * and getCountryCode accept.
     */
    public static List<String> getCountryNames() {
        Set<String> countries = getCountryCodeMap().keySet();
        List<String> countryList = new ArrayList<String>(countries.size());
        countryList.addAll(countries);
        Collections.sort(countryList);
        return countryList;
    }

    /**
     * Uses the suffix "_terms_and_conditions_url"; empty string when missing.
     */
    public static String getTermsUrl(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_terms_and_conditions_url", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    public static String getTwitterUrl(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_twitter_url", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    /**
     * Both sides are trimmed and lowercased before comparing, so " MM" matches a supported "mm".
     * Null entries in the supported list are skipped, and a null domain is never contained.
     */
    public static boolean containsDomain(AppPreferences settings, String domain) {
        if (domain == null) {
            return false;
        }
        String[] supportedDomains = settings.getSupportedDomains();
        for (String supported : supportedDomains) {
            if (supported != null && supported.toLowerCase().trim().equals(domain.toLowerCase().trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for a null country, a country without a domain, or a domain equal to the
     * current one ignoring case. Otherwise it stores the new domain as the region code, posts
     * CountryChangedEvent on the default EventBus, and then clears favorites, in that order.
     */
    public static void applyCountry(Country country, AppPreferences preferences) {
        if (country != null && country.getDomain() != null) {
            if (!country.getDomain().equalsIgnoreCase(preferences.getCurrentDomain())) {
                preferences.setRegionCode(country.getDomain());
                org.greenrobot.eventbus.EventBus.getDefault().post(new CountryChangedEvent());
                preferences.clearFavorites();
            }
        }
    }

    /**
     * Get a list of valid countries supported by the application, or null if there are none
     */
    public static List<Country> getValidCountries(Context context, AppPreferences appPreferences) {
        // Builds one Country per supported domain, in list order, and keeps it only if
        // isValidForDialog passes; valid is true exactly when at least one was kept.
        String[] supportedDomains = appPreferences.getSupportedDomains();

        List<Country> countryList = new ArrayList<>();
        boolean valid = false;
        for (String domain : supportedDomains) {
            Country country = createCountry(context, domain);
            if (country.isValidForDialog()) {
                countryList.add(country);
                valid = true;
            }
        }
        return valid ? countryList : null;
    }

    /**
     * Each entry of the countries typed array is the id of a string array whose first three items
     * feed one DomainLookup. The method is synchronized and caches its result, so only the first
     * call with a non-null context reads resources; a call with a null context before that returns
     * null.
     */
    public static synchronized List<DomainLookup> loadDomainLookups(Context context) {
        if (domainLookups == null && context != null) {
            Resources rs = context.getResources();
            TypedArray ta = rs.obtainTypedArray(R.array.countries);
            int max = ta.length();
            domainLookups = new ArrayList<>(max);
            int id;
            for (int count = 0; count < max; count++) {
                // 0 is the value returned when the entry is not a resource reference.
                id = ta.getResourceId(count, 0);
                domainLookups.add(new DomainLookup(
                        rs.getStringArray(id)[0],
                        rs.getStringArray(id)[1],
                        rs.getStringArray(id)[2]));
            }
            // A TypedArray must be recycled once it has been read.
            ta.recycle();
        }
        return domainLookups;
    }

    /**
     * Builds once, under the class lock, a map from the display country name of each region
     * libphonenumber supports to that region code. Each name comes from a Locale with the English
     * ISO3 language and the region, displayed in the device's default locale at the time of the
     * first build. The keys therefore stay in that language for the life of the process. If two
     * regions share a display name, only the one put later is kept.
     */
    private static synchronized Map<String, String> getCountryCodeMap() {
        if (countryCodes == null) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            Set<String> set = phoneUtil.getSupportedRegions();
            String[] valCountries = set.toArray(new String[0]);
            countryCodes = new HashMap<>(set.size());
            for (int i = 0; i < set.size(); i++) {
                Locale l = new Locale(Locale.ENGLISH.getISO3Language(), valCountries[i]);
                String country = l.getDisplayCountry();
                countryCodes.put(country, valCountries[i]);
            }
        }
        return countryCodes;
    }

    /**
     * Unlike the empty-string getters, this falls back to default_url when "<domain>_url" is
     * missing.
     */
    public static String getUrl(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_url", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return context.getString(R.string.default_url);
        } else {
            return context.getString(id);
        }
    }

    /**
     * Falls back to the shared admob_banner_id string when no per-domain id exists.
     */
    public static String getAdmobBannerId(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_admob_banner_id", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return context.getString(R.string.admob_banner_id);
        } else {
            return context.getString(id);
        }
    }

    /**
     * Returns the builder without showing it; null overrides means every supported domain is
     * offered.
     */
    public static SelectorDialogBuilder<Country> showCountryPicker(Context context, AppPreferences appPreferences, FragmentManager fragmentManager) {
        return buildCountryPicker(context, appPreferences, fragmentManager, null);
    }

    /**
     * Returns null when there are no supported domains or when none yields a valid Country.
     * Overrides only filter the list: items still follow the supported-domain order. Each override
     * is trimmed and lowercased before an exact, case-sensitive contains check, so the override "
     * MM " admits a supported "mm" but not a supported "MM".
     */
    public static SelectorDialogBuilder<Country> buildCountryPicker(Context context, AppPreferences appPreferences, FragmentManager fragmentManager, String[] overrides) {
        String[] supportedDomains = appPreferences.getSupportedDomains();
        List<String> domains;
        if (overrides != null) {
            domains = new ArrayList<>();
            for (String str : overrides) {
                domains.add(str.toLowerCase().trim());
            }
        } else {
            domains = Arrays.asList(supportedDomains);
        }

        if (supportedDomains != null && supportedDomains.length > 0) {
            SelectorDialogBuilder<Country> builder = new SelectorDialogBuilder<Country>(fragmentManager);
            builder.setTitle(context.getString(R.string.dialog_title_choose_location));
            builder.setStyle(R.style.BMAlertDialogTheme);
            boolean valid = false;
            for (String domain : appPreferences.getSupportedDomains()) {
                if (domains.contains(domain)) {
                    Country country = createCountry(context, domain);
                    if (country.isValidForDialog()) {
                        builder.addItem(country);
                        valid = true;
                    }
                }
            }
            return valid ? builder : null;
        }
        return null;
    }

    /**
     * Falls back to default_url_base when "<domain>_url_base" is missing.
     */
    public static String getUrlBase(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_url_base", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return context.getString(R.string.default_url_base);
        } else {
            return context.getString(id);
        }
    }

    /**
     * Reads a bool resource rather than a string; a missing "<domain>_cv_services_enabled" means
     * disabled.
     */
    public static boolean isCvServicesEnabled(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_cv_services_enabled", domain.toLowerCase()),
                "bool",
                context.getPackageName());
        if (id == 0) {
            return false;
        } else {
            return context.getResources().getBoolean(id);
        }
    }

    public static String getContactDetails(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_contact_details", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    public static String getContactUrl(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_contact_url", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    /**
     * setDomain receives the context and fills the Country from the domain; callers check
     * isValidForDialog before offering it in a picker.
     */
    public static Country createCountry(Context context, String domain) {
        Country country = new Country();
        country.setDomain(context, domain);
        return country;
    }

    /**
     * Trims and lowercases first, so " MM " and "mm" resolve the same way; domain must not be
     * null.
     */
    public static Country2 toRegion(String domain) {
        return Country2.fromCode(domain.toLowerCase().trim());
    }

    /**
     * Scans the loadDomainLookups cache, ignoring case, so loadDomainLookups must have run first.
     * An unknown domain gives an empty string.
     */
    public static String getCountryNameByDomain(String domain) {
        for (DomainLookup domainLookup : domainLookups) {
            if (domainLookup.getDomain().equalsIgnoreCase(domain)) {
                return domainLookup.getCountry();
            }
        }
        return "";
    }

    /**
     * Reverse lookup over the code cache. Region codes are compared ignoring case, so "mm" finds
     * the entry for "MM", and the method returns that entry's display name, or an empty string if
     * none matches.
     */
    public static String getCountryNameByRegionCode(String country) {
        Map<String, String> countryCodeMap = getCountryCodeMap();
        for (Map.Entry<String, String> entry : countryCodeMap.entrySet()) {
            if (country.equalsIgnoreCase(entry.getValue())) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static String countrySupportKey(String domain) {
        return countrySupportPrefix + domain;
    }

    /**
     * Needs an exact, case-sensitive display name as returned by getCountryNames; unknown names
     * give an empty string.
     */
    public static String getCountryCode(String country) {
        if (getCountryCodeMap().containsKey(country)) {
            return getCountryCodeMap().get(country);
        }
        return "";
    }

    /**
     * Parses a complete mobile number and looks up its country code
     *
     * @param number string containing the complete mobile number with country code
     */
    public static String formatPhoneNumber(String number) throws NumberParseException {
        // An empty default region means the number must carry its own leading plus and calling
        // code. The parsed calling code is then mapped back to a region code, e.g. "+44 …" gives
        // "GB". The result is a region code, not a formatted number.
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        return phoneUtil.getRegionCodeForCountryCode(phoneUtil.parse(number, "").getCountryCode());
    }

    /**
     * Same scan as getCountryNameByDomain, returning the lookup's id; it also depends on
     * loadDomainLookups having run.
     */
    public static String getCountryId(String domain) {
        for (DomainLookup domainLookup : domainLookups) {
            if (domainLookup.getDomain().equalsIgnoreCase(domain)) {
                return domainLookup.getId();
            }
        }
        return "";
    }

    public static String getFacebookAppId(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_facebook_app_id", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    public static String getFacebookUrl(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_facebook_url", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    public static String getGoogleClientId(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_google_client_id", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    /**
     * Empty string when "<domain>_google_client_secret" is missing, like the other per-domain
     * strings.
     */
    public static String getGoogleClientSecret(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_google_client_secret", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    public static String getInstagramUrl(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_instagram_url", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    public static String getLinkedinAppId(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_linkedin_app_id", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    public static String getLinkedinAppSecret(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_linkedin_app_secret", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

    public static String getLinkedinUrl(Context context, String domain) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                String.format("%s_linkedin_url", domain.toLowerCase()),
                "string",
                context.getPackageName());
        if (id == 0) {
            return "";
        } else {
            return context.getString(id);
        }
    }

}
