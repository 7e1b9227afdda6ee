package app.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.config.RemoteConfigManager;

/**
 * App rating helper.
 * Checks the app version against the remote config
 * and shows a dialog that sends the user to the store.
 */
public class AppRatingHelper {
    /**
     * Check if the version of the app is supported by the remote config.
     * If the lowest supported version is higher than the current version, show the rating dialog,
     * otherwise notify the callback.
     * @param kontext The context.
     * @param remoteConfig The remote config manager.
     * @param callback The callback.
     */
    public static void checkAndShowRating(final Activity kontext, final RemoteConfigManager remoteConfig, final RatingCallback callback) {
        // callback must be non-null, because its current version is read before deciding whether
        // to show the dialog.
        boolean isUpdateRequired = isUpdateRequired(remoteConfig, callback);
        // When the dialog is shown, onUpdateNotRequired is not called.
        if (isUpdateRequired) {
            showRatingDialog(kontext);
        } else {
            callback.onUpdateNotRequired();
        }
    }

    /**
     * Check to see if an update is required.
     * @param remoteConfigManager The remote config manager.
     * @param callback The callback.
     * @return If an update is required.
     */
    private static boolean isUpdateRequired(final RemoteConfigManager remoteConfigManager, final RatingCallback callback) {
        Long lowestVersionCode = Long.valueOf(remoteConfigManager.getLong(RemoteConfigKey.LOWEST_VERSION_SUPPORTED.getKey()));
        // Strictly greater: lowest 42 with current 41 shows the dialog, while current 42 does not.
        // The int version is widened to long.
        return lowestVersionCode > callback.getCurrentVersion();
    }

    /**
     * Open the Google Play store.
     * @param kontext The context.
     */
    public static void openStore(final Activity kontext) {
        final String appPackageName = kontext.getPackageName();
        try {
            // Tries the store app first and falls back to the web page when no activity handles
            // market links. The fallback call is not inside a try, so it can still throw
            // ActivityNotFoundException.
            kontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            kontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Show a rating dialog.
     * @param activity The context.
     */
    @SuppressWarnings("unchecked")
    public static void showRatingDialog(final Activity activity) {
        // One listener serves both buttons and branches on which one was clicked.
        final DialogInterface.OnClickListener dialogClickListener = new RateClickListener(activity);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(RatingDialogIds.titleId);
        builder.setMessage(RatingDialogIds.messageId);
        builder.setPositiveButton(RatingDialogIds.positiveButtonId, dialogClickListener);
        builder.setNegativeButton(RatingDialogIds.negativeButtonId, dialogClickListener);
        builder.create().show();
    }

    /**
     * This callback implements the rating callback when the positive or negative buttons are clicked.
     */
    private static class RateClickListener implements DialogInterface.OnClickListener {
        private Activity activity;

        /**
         * The rating click listener.
         * @param activity The context.
         */
        @SuppressWarnings("unchecked")
        public RateClickListener(final Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    openStore(activity);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // do nothing
                    break;
            }
            // The activity finishes after any button, including after the store has been started.
            activity.finish();
        }
    }

    /**
     * The callback used by the version check.
     */
    public interface RatingCallback {
        /**
         * Called after the recommended update check has been checked if an update is not required.
         */
        void onUpdateNotRequired();

        /**
         * The current version to check the remote config version against.
         * @return The current version.
         */
        int getCurrentVersion();
    }
}
