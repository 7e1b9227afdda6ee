/*
 * Posts job-alert notifications. showAlertNotifications turns each Listing into a notification
 * through buildNotification, collects them in an AlertNotificationBuilder, and show posts them. A
 * single listing is posted alone; two or more are posted under a shared group key, followed by an
 * inbox-style summary whose notification id is the alert id. Each listing's notification uses the
 * listing's integer id as both notification id and PendingIntent request code, and every
 * notification targets the channel that createChannel registers on Android O and later.
 */
package africa.roam.jobs.support;

import africa.roam.jobs.model.Listing;
import africa.roam.jobs.ui.ApplyActivity;
import africa.roam.jobs.ui.ShowAlertDetailActivity;
import africa.roam.jobs.ui.ShowJobListingActivity;
import africa.roam.jobs.ui.SplashActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mm.com.myjobs.R;

public class NotificationHelper {
	
	
	/**
	 * Removes a posted notification using the id it was posted with: a listing id for a listing,
	 * or the alert id for a group summary.
	 */
	public static void cancelNotification(Context context, int notificationId) {
		NotificationManagerCompat mNotificationManager =
				NotificationManagerCompat.from(context);
		mNotificationManager.cancel(notificationId);
	}
	
	/**
	 * Shared by createChannel and every builder here; on Android O and later, notifications are
	 * posted to this channel.
	 */
	static String channelId = "alert_notifications";
	
	private static void createChannel(Context context) {
		
		// Channels exist only from API 26; on earlier versions NotificationCompat ignores the
		// channel id on the builders.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = "Alert_Notification_Channel";
			
			
			// Registering a channel id that already exists does not add a second channel, so this
			// can run before every post.
			NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
			
			mChannel.setDescription("Only for Oreo and above");
			
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(mChannel);
		}
	}
	
	/**
	 * Collects per-listing builders keyed by listing id, plus the listings in the order they were
	 * added, then posts everything with show. Set the group key and the three string resources
	 * before calling show.
	 */
	private static class AlertNotificationBuilder {
		
		private String groupKey;
		private int summaryRes;
		private int contentRes;
		private Context context;
		private int titleRes;
		/**
		 * Created lazily by addListing and stays null until the first listing is added.
		 */
		private HashMap<Integer, NotificationCompat.Builder> notifications;
		private List<Listing> listings;
		
		public AlertNotificationBuilder(Context context) {
			this.context = context;
		}
		
		/**
		 * Builds the group summary. The title formats titleRes with the number of collected
		 * notifications, e.g. 3 for three listings. The loop adds one inbox line per map entry
		 * (the description above Android M, the title otherwise) and removes each entry, so
		 * afterwards notifications is empty while listings keeps its contents.
		 */
		private Notification build(PendingIntent resultPendingIntent, int alertId) {
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, channelId);
			summaryBuilder.setContentTitle(context.getString(titleRes, notifications.size()));
			summaryBuilder.setContentText(context.getString(this.contentRes));
			summaryBuilder.setSmallIcon(R.drawable.notification_icon);
			summaryBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
			// From Lollipop on, the summary uses the notification icon tinted with the primary
			// colour; on older versions it uses the launcher icon.
			if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				summaryBuilder.setSmallIcon(R.drawable.notification_icon);
				summaryBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
			} else {
				summaryBuilder.setSmallIcon(R.mipmap.ic_launcher);
			}
			
			summaryBuilder.setGroup(groupKey);
			summaryBuilder.setGroupSummary(true);
			summaryBuilder.setAutoCancel(true);
			
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
			Iterator<Map.Entry<Integer, NotificationCompat.Builder>> iterator = notifications.entrySet().iterator();
			int index = 0;
			
			while (iterator.hasNext()) {
				NotificationCompat.Builder notificationItem = iterator.next().getValue();
				if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					notificationItem.setSmallIcon(R.drawable.notification_icon);
					notificationItem.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
				} else {
					notificationItem.setSmallIcon(R.mipmap.ic_launcher);
				}
				
				// Lines are taken from listings by position, advancing one position for each map
				// entry.
				if (listings != null && listings.get(index) != null) {
					Listing listing = listings.get(index);
					inboxStyle.addLine(currentapiVersion > Build.VERSION_CODES.M ? listing.getDescription() : listing.getTitle());
				}
				index++;
				// Removing entries empties the map, which is why show posts the child
				// notifications before it builds the summary.
				iterator.remove();
			}
			
			inboxStyle.setSummaryText(context.getString(summaryRes));
			summaryBuilder.setStyle(inboxStyle);
			// Without an intent, tapping the summary does nothing.
			if (resultPendingIntent != null) {
				summaryBuilder.setContentIntent(resultPendingIntent);
			}
			return summaryBuilder.build();
		}
		
		/**
		 * A repeated listingId replaces the earlier builder in the map, while listings still grows
		 * by one.
		 */
		public AlertNotificationBuilder addListing(NotificationCompat.Builder builder, int listingId, Listing listing) {
			if (notifications == null) {
				notifications = new HashMap<>();
			}
			
			if (listings == null) {
				listings = new ArrayList<>();
			}
			listings.add(listing);
			notifications.put(listingId, builder);
			return this;
		}
		
		/**
		 * Does nothing if no listing was added. With exactly one, only that notification is
		 * posted, under its listing id, with no summary. With more than one, each child gets the
		 * group key and the summary is posted last under alertId.
		 */
		public void show(PendingIntent notificationIntent, int alertId) {
			if (notifications != null && !notifications.isEmpty()) {
				
				boolean isSingleNotification = notifications.size() == 1;
				NotificationManagerCompat mNotificationManager =
						NotificationManagerCompat.from(context);
				for (Map.Entry<Integer, NotificationCompat.Builder> item : notifications.entrySet()) {
					NotificationCompat.Builder notificationBuilder = item.getValue();
					
					int identifier = item.getKey();
					
					if (!isSingleNotification) {
						notificationBuilder.setGroup(groupKey);
						
					}
					// Because the notification id is the listing id, a later alert for the same
					// listing replaces the shown notification instead of adding another.
					mNotificationManager.notify(identifier, notificationBuilder.build());
					
				}
				
				if (!isSingleNotification) {
					mNotificationManager.notify(alertId, build(notificationIntent, alertId));
				}
			}
		}
		
		public AlertNotificationBuilder setContentRes(int contentRes) {
			this.contentRes = contentRes;
			return this;
		}
		
		public AlertNotificationBuilder setTitleRes(int titleRes) {
			this.titleRes = titleRes;
			return this;
		}
		
		public AlertNotificationBuilder setSummaryRes(int summaryRes) {
			this.summaryRes = summaryRes;
			return this;
		}
		
		public AlertNotificationBuilder setGroupKey(String groupKey) {
			this.groupKey = groupKey;
			return this;
		}
		
	}
	
	/**
	 * The channel is created before the empty check, so it exists even when nothing is posted.
	 */
	public static void showAlertNotifications(Context context, List<Listing> listings, String listingSource, int alertId) {
		createChannel(context);
		
		if (listings == null || listings.isEmpty()) {
			return;
		}
		
		AlertNotificationBuilder notificationBuilder = new AlertNotificationBuilder(context);
		// The group key is "ALERTS_" plus the alert id, e.g. alert 7 gives "ALERTS_7", which
		// matches the group buildNotification sets on each child.
		notificationBuilder.setGroupKey(String.format("ALERTS_%1$d", alertId));
		notificationBuilder.setContentRes(R.string.notification_alert_contract_text);
		notificationBuilder.setSummaryRes(R.string.notification_alert_contract_title);
		notificationBuilder.setTitleRes(R.string.notification_alert_contract_title);
		for (Listing item : listings) {
			String url = item.getApplyUrl();
			// An empty or null apply URL is replaced by the listing's general URL.
			if (TextUtils.isEmpty(url)) {
				url = item.getUrl();
			}
			
			NotificationCompat.Builder notification = buildNotification(context, alertId, item, listingSource, url, true);
			notificationBuilder.addListing(notification, item.getIdAsInt(), item);
		}
		Intent intent = ShowAlertDetailActivity.newIntent(context, alertId);
		// CLEAR_TOP together with SINGLE_TOP reuses an existing ShowAlertDetailActivity and clears
		// the activities above it instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("com.brightermonday.FROM_NOTIFICATION", true);
		// Using alertId as the request code keeps this summary's PendingIntent apart from those of
		// other alerts; FLAG_ONE_SHOT lets it fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, alertId, intent, PendingIntent.FLAG_ONE_SHOT);
		notificationBuilder.show(pendingIntent, alertId);
	}
	
	/**
	 * Builds one listing's notification without posting it. It sets the title, short text
	 * (description above Android M, title otherwise), a big-text description and optional sound
	 * and vibration. Tapping it, or its view action, opens the listing on top of a parent stack;
	 * its apply action opens ApplyActivity with the listing attached.
	 */
	public static NotificationCompat.Builder buildNotification(Context context, int alertId, Listing listing, String listingSource, String applyUrl, boolean shouldSound) {
		
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
		notificationBuilder.setSmallIcon(R.drawable.notification_icon);
		notificationBuilder.setContentTitle(listing.getTitle());
		notificationBuilder.setContentText(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? listing.getDescription() : listing.getTitle());
		
		notificationBuilder.setGroup(String.format("ALERTS_%1$d", alertId));
		// 0 is NotificationCompat's default priority.
		notificationBuilder.setPriority(0);
		notificationBuilder.setAutoCancel(true);
		
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText(listing.getDescription());
		bigTextStyle.setBigContentTitle(listing.getTitle());
		notificationBuilder.setStyle(bigTextStyle);
		
		if (shouldSound) {
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			notificationBuilder.setSound(uri);
			// Vibration pattern: wait 500 ms, then vibrate for 1000 ms.
			long[] pattern = new long[]{500, 1000};
			notificationBuilder.setVibrate(pattern);
		}
		
		// Creates an Intent for the Activity
		Intent detailIntent = ShowJobListingActivity.createIntent(context, listing.getId(), listing.getCategories(), listingSource);
		detailIntent.putExtra("com.brightermonday.FROM_NOTIFICATION", true);
		Intent applyIntent = ApplyActivity.createIntent(context, listing.getId());
		applyIntent.putExtra("com.brightermonday.FROM_NOTIFICATION", true);
		applyIntent.putExtra("extra_listing", listing);
		// Using the listing id as the request code gives each listing its own apply PendingIntent;
		// FLAG_ONE_SHOT lets it be used only once.
		PendingIntent applyPendingIntent = PendingIntent.getActivity(context, listing.getIdAsInt(), applyIntent, PendingIntent.FLAG_ONE_SHOT);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// The parents declared for SplashActivity in the manifest are placed under the detail
		// intent in the task stack.
		stackBuilder.addParentStack(SplashActivity.class);
		stackBuilder.addNextIntent(detailIntent);
		
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with this
		// request code instead of keeping the old ones.
		PendingIntent viewPendingIntent = stackBuilder.getPendingIntent(listing.getIdAsInt(), PendingIntent.FLAG_UPDATE_CURRENT);
		
		notificationBuilder.setContentIntent(viewPendingIntent);
		// The same view PendingIntent serves as both the tap target and the first action button.
		notificationBuilder.addAction(
				R.drawable.ic_view, context.getString(R.string.view),
				viewPendingIntent);
		notificationBuilder.addAction(
				R.drawable.ic_apply_web, context.getString(R.string.title_apply_web),
				applyPendingIntent);
		
		return notificationBuilder;
	}
}
