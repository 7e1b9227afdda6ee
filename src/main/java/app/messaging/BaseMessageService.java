package app.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Iterator;
import java.util.Map;

/**
 * Routes each incoming message by type: "url" and "text" are handled here, and every other type
 * goes to handleOtherMessage.
 */
public abstract class BaseMessageService extends FirebaseMessagingService {
    /**
     * Handle a text message.
     * @param message The message.
     * @throws InvalidFormatException If the message is not in the correct format.
     */
    protected void handleTextMessage(final NotificationMessage message) throws InvalidFormatException {
        // TextUtils.isEmpty treats null and "" alike, so a missing title or message fails.
        if (TextUtils.isEmpty(message.getTitle()) || TextUtils.isEmpty(message.getMessage())) {
            throw new InvalidFormatException("Messages of type text require both a message and title: " + message.toString());
        } else {
            showWithIntent(message, getActivityIntent("text"));
        }
    }

    /**
     * Handle a url message.
     * @param message The message.
     * @param url The url.
     * @throws InvalidFormatException If the message, title or url is missing.
     */
    protected void handleUrlMessage(final NotificationMessage message, final String url) throws InvalidFormatException {
        // url comes from the data map, so it is null and rejected whenever the message carried no
        // data.
        if (TextUtils.isEmpty(message.getMessage()) || TextUtils.isEmpty(message.getTitle()) || TextUtils.isEmpty(url)) {
            throw new InvalidFormatException("Messages of type url require a message, title and url: " + message.toString());
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Request code 0 is shared, but these PendingIntents stay distinct because each URL
            // sets different intent data.
            PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, 0);
            showWithIntent(message, pendingIntent);
        }
    }

    /**
     * Handle a message of another type.
     * @param message The message.
     */
    protected abstract void handleOtherMessage(NotificationMessage message);

    /**
     * Get the pending intent for the activity corresponding to the message type.
     * @param type The message type.
     * @return The pending intent;
     */
    protected abstract PendingIntent getActivityIntent(String type);

    /**
     * Get the small notification icon resource id.
     * @param type The message type.
     * @return The icon resource id.
     */
    protected abstract int getSmallIconResId(String type);

    /**
     * Get the large notification icon resource id.
     * @param type The message type.
     * @return The icon resource id.
     */
    protected abstract int getLargeIconResId(String type);

    /**
     * Called after a received message has been handled.
     */
    protected abstract void onMessageHandled(final NotificationMessage message);

    /**
     * Called before a received message is handled.
     */
    protected abstract void onPreMessage();

    /**
     * Handle an error while creating a message.
     * @param e The exception.
     * @param notification The notification.
     */
    protected abstract void onError(final Exception e, final RemoteMessage notification);

    @Override
    public void onMessageReceived(RemoteMessage notification) {
        // This runs outside the try, so an exception here reaches the caller and onError is not
        // called.
        onPreMessage();
        NotificationMessage notificationMessage = new NotificationMessage(notification);
        try {
            // Only a non-empty type is checked here; title and message are checked by the
            // type-specific handlers.
            if (!notificationMessage.isValid()) {
                throw new InvalidFormatException("Message type or click_action are required: " + notificationMessage.toString());
            } else {
                switch (notificationMessage.getType()) {
                    case "url":
                        handleUrlMessage(notificationMessage, notificationMessage.getDataValue("url"));
                        break;
                    case "text":
                        handleTextMessage(notificationMessage);
                        break;
                    default:
                        handleOtherMessage(notificationMessage);
                        break;
                }
            }
            // Reached only when handling completed without throwing; any exception goes to onError
            // with the raw RemoteMessage instead.
            onMessageHandled(notificationMessage);
        } catch (Exception e) {
            onError(e, notification);
        }
    }

    /**
     * Show a notification using the given title and content.
     * If an intent is given it will use the intent to navigate the activity.
     * @param message The notification.
     * @param intent The intent.
     */
    protected void showWithIntent(final NotificationMessage message, final PendingIntent intent) {
        // Both icons are chosen by message type, so subclasses must return usable ids for every
        // type, including unknown ones.
        showWithIconResource(message, getSmallIconResId(message.getType()), getLargeIconResId(message.getType()), intent);
    }

    /**
     * Show a notification for the given message.
     * @param message The message.
     * @param smallIconResId The small icon resource.
     * @param largeIconResId The large icon resource.
     * @param intent The intent to navigate to the activity for the message type.
     */
    private void showWithIconResource(final NotificationMessage message, final int smallIconResId, final int largeIconResId, final PendingIntent intent) {
        // decodeResource returns null when the id is not a decodable bitmap, for example a vector
        // drawable.
        showNotification(message, smallIconResId, BitmapFactory.decodeResource(this.getResources(), largeIconResId), intent);
    }

    /**
     * Show a notification using the given message and bitmap.
     * This will show the notification with the parameters:
     * setSmallIcon(smallIconResId)
     * setLargeIcon(icon);
     * setAutoCancel(true);
     * setStyle(bigTextStyle);
     * setContentTitle(message.getTitle());
     * setContentText(message.getMessage());
     * setSound(defaultSoundUri);
     * setVibrate(mVibratePattern); (500L, 1000L)
     *
     * @param message The message.
     * @param smallIconResId The notification icon resource id.
     * @param icon The notification icon to show.
     * @param intent The pending intent.
     */
    private void showNotification(final NotificationMessage message, final int smallIconResId, final Bitmap icon, final PendingIntent intent) {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message.getMessage());
        bigTextStyle.setBigContentTitle(message.getTitle());

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final long[] mVibratePattern = new long[] { 500L, 1000L };

        // On Android 8 and later, a channel with this id must already exist or the notification is
        // not shown.
        // Creating the channel again when it exists changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("default_channel_id", "General", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default_channel_id");
        notificationBuilder.setSmallIcon(smallIconResId);
        notificationBuilder.setLargeIcon(icon);
        notificationBuilder.setContentTitle(message.getTitle());
        notificationBuilder.setContentText(message.getMessage());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setStyle(bigTextStyle);
        // A null intent is allowed; the builder call is then skipped.
        if (intent != null) {
            notificationBuilder.setContentIntent(intent);
        }
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setVibrate(mVibratePattern);
        // The notification id is always 0, so each new notification replaces the one still
        // showing.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Send a notification using the notification message.
     * @param message The notification message.
     */
    protected void sendNotification(final NotificationMessage message) {
        PendingIntent intent;
        // Notification-node messages get an intent whose action is the type string and whose
        // extras are the data entries.
        if (message.isNotificationMessage()) {
            Intent launchIntent = new Intent(message.getType());
            if (message.getData() != null) {
                Iterator<Map.Entry<String, String>> it = message.getData().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> pair = it.next();
                    launchIntent.putExtra(pair.getKey(), pair.getValue());
                }
            }
            // With FLAG_ONE_SHOT, this PendingIntent can be sent only once.
            intent = PendingIntent.getActivity(this.getBaseContext(), 0, launchIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            intent = getActivityIntent(message.getType());
        }
        showWithIntent(message, intent);
    }
}
