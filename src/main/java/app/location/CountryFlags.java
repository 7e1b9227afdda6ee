/*
 * Each constant holds a drawable resource id for one of five countries, under the same field names
 * as CountryTitles.
 */
package app.location;

import mm.com.myjobs.R;

/**
 * Flag drawables of the countries in Country2.
 */
public final class CountryFlags {
    public static final int kenya = R.drawable.flag_kenya;
    public static final int tanzania = R.drawable.flag_tanzania;
    public static final int uganda = R.drawable.flag_uganda;
    public static final int nigeria = R.drawable.flag_nigeria;
    public static final int ghana = R.drawable.flag_ghana;
}
