package app.selector;

/**
 * View ids used by the selector dialog.
 */
public final class SelectorTextIds {
    public static final int dialogTitleId = R.id.select_location_dialog_title;
    public static final int dialogMessageId = R.id.select_location_dialog_message;
}
