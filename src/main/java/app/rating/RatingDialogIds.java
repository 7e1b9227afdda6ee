/*
 * Holds the string resource ids that the rating dialog uses for its title, message and its two
 * buttons.
 */
package app.rating;

/**
 * String resource ids used for the rating dialog.
 */
public final class RatingDialogIds {
    public static final int negativeButtonId = R.string.rating_dialog_negative_button_text;
    public static final int messageId = R.string.rating_dialog_message_text;
    public static final int titleId = R.string.rating_dialog_title_text;
    public static final int positiveButtonId = R.string.rating_dialog_positive_button_text;
}
