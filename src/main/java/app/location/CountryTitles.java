/*
 * Each constant holds a string resource id for one of five countries, under the same field names
 * as CountryFlags.
 */
package app.location;

import mm.com.myjobs.R;

/**
 * Name strings of the countries in Country2.
 */
public final class CountryTitles {
    public static final int kenya = R.string.country_kenya;
    public static final int tanzania = R.string.country_tanzania;
    public static final int uganda = R.string.country_uganda;
    public static final int nigeria = R.string.country_nigeria;
    public static final int ghana = R.string.country_ghana;
}
