package app.messaging;

import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Holds the title, type, message and data of one RemoteMessage; the fields are set only in the
 * constructor.
 */
public class NotificationMessage {
    private String title;
    private String type;
    private String message;
    private Map<String, String> data;
    private boolean isNotificationMessage;

    /**
     * Message class for firebase push notifications.
     * This is a helper class to manage the messages whether they are sent by firebase in the "data" node
     * or the "notification" node.
     * @param remoteMessage The message.
     */
    public NotificationMessage(final RemoteMessage remoteMessage) {
        // Data-map values are read first; each non-null value from v() then overrides its field.
        data = remoteMessage.getData();
        if (data != null) {
            message = getDataValue("message");
            title = getDataValue("title");
            type = getDataValue("type");
            isNotificationMessage = false;
        }
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getBody() != null) {
                message = remoteMessage.getNotification().getBody();
            }
            if (remoteMessage.getNotification().getTitle() != null) {
                title = remoteMessage.getNotification().getTitle();
            }
            if (remoteMessage.getNotification().getClickAction() != null) {
                type = remoteMessage.getNotification().getClickAction();
            }
            // True whenever v() is non-null, even if the data map also supplied values.
            isNotificationMessage = true;
        }
    }

    /**
     * Check to see if there is a data field with the given key.
     * @param key The key.
     * @return The data value.
     */
    public String getDataValue(final String key) {
        // Returns null for a missing map, a missing key, or a key mapped to null.
        if (data != null && data.containsKey(key)) {
            return data.get(key);
        }
        return null;
    }

    /**
     * Get the message data.
     * @return The data.
     */
    public Map<String, String> getData() {
        return data;
    }

    /**
     * Get the message.
     * @return The message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get the title.
     * @return The title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get the type.
     * @return The type.
     */
    public String getType() {
        return type;
    }

    /**
     * Check if the message was a notification message.
     * @return If is notification message.
     */
    public boolean isNotificationMessage() {
        return isNotificationMessage;
    }

    /**
     * Check whether this notification is valid.
     * A notification is valid if the type is defined.
     * @return If the message is valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.type);
    }

    @Override
    public String toString() {
        // Includes the whole data map; this string is embedded in InvalidFormatException messages.
        return "NotificationMessage{" +
                "mTitle='" + title + '\'' +
                ", mType='" + type + '\'' +
                ", mMessage='" + message + '\'' +
                ", mData=" + data +
                ", mIsNotificationMessage=" + isNotificationMessage +
                '}';
    }
}
