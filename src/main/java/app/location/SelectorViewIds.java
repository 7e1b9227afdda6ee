package app.location;

import mm.com.myjobs.R;

/**
 * View ids of one row of the selector list (layout select_location_dialog_view): the item's icon and
 * its title.
 */
public final class SelectorViewIds {
    public static final int iconId = R.id.select_location_dialog_icon;
    public static final int titleId = R.id.select_location_dialog_text;
}
