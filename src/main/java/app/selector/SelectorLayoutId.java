package app.selector;

/**
 * The relevant layout for this dialog.
 */
public final class SelectorLayoutId {
    public static final int selectorLayoutId = R.layout.select_location_dialog_view;
}
