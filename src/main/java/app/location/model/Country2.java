/*
 * Fixed set of five countries, each pairing a lowercase two-letter code with a title string
 * resource and a flag drawable resource.
 */
package app.location.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.location.CountryFlags;
import app.location.CountryTitles;

public enum  Country2 {

    KENYA("ke", CountryTitles.kenya, CountryFlags.kenya),
    TANZANIA("tz", CountryTitles.tanzania, CountryFlags.tanzania),
    UGANDA("ug", CountryTitles.uganda, CountryFlags.uganda),
    NIGERIA("ng", CountryTitles.nigeria, CountryFlags.nigeria),
    GHANA("gh", CountryTitles.ghana, CountryFlags.ghana);

    @Override
    public String toString() {
        // Prints the fields followed by the enum constant name from super.toString(), for example
        // ending in "} KENYA".
        return "Location{" +
                "mIso='" + isoCode + '\'' +
                ", mTitleResId=" + titleResId +
                ", mFlagResId=" + flagResId +
                "} " + super.toString();
    }

    private String isoCode;
    private int titleResId;
    private int flagResId;

    Country2(String iso, int title, int flag) {
        this.isoCode = iso;
        this.titleResId = title;
        this.flagResId = flag;
    }

    public String getTitle(Context context) {
        return context.getString(this.titleResId);
    }

    public Drawable getFlag(Context context) {
        return context.getResources().getDrawable(this.flagResId);
    }

    /**
     * Linear, case-sensitive scan, so "ke" finds KENYA but "KE" or an unknown code falls through
     * and returns null.
     */
    public static Country2 fromCode(String iso) {
        for (Country2 country : values()) {
            if (country.getIsoCode().equals(iso)) {
                return country;
            }
        }
        // Nothing found
        return null;
    }

    public int getFlagResId() {
        return this.flagResId;
    }

    public String getIsoCode() {
        return this.isoCode;
    }

}
