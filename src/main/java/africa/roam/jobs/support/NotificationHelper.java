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

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mm.com.myjobs.R;

public class NotificationHelper {
	
	
	/**
	 * The id must be the one passed to notify: a listing id for a single item, alertId for the
	 * group summary.
	 */
	public static void cancelNotification(Context context, int notificationId) {
		NotificationManagerCompat mNotificationManager =
				NotificationManagerCompat.from(context);
		mNotificationManager.cancel(notificationId);
	}
	
	/**
	 * Shared by every notification built here; on Android O and above createChannel must register
	 * it before anything is posted.
	 */
	static String channelId = "alert_notifications";
	
	/**
	 * Runs on every show; creating a channel whose id already exists does not add a second one.
	 */
	private static void createChannel(Context context) {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = "Alert_Notification_Channel";
			
			
			NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
			
			mChannel.setDescription("Only for Oreo and above");
			
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(mChannel);
		}
	}
	
	/**
	 * Collects one notification builder per listing id, then posts them together, with a summary
	 * when there are two or more.
	 */
	private static class AlertNotificationBuilder {
		
		private String groupKey;
		private int summaryRes;
		private int contentRes;
		private Context context;
		private int titleRes;
		/**
		 * Keyed by listing id; a repeated id replaces the earlier builder.
		 */
		private HashMap<Integer, androidx.core.app.k_2.e> notifications;
		private List<Listing> listings;
		
		public AlertNotificationBuilder(Context context) {
			this.context = context;
		}
		
		private Notification build(PendingIntent resultPendingIntent, int alertId) {
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			androidx.core.app.k_2.e summaryBuilder = new androidx.core.app.k_2.e(context, channelId);
			// Reads the count before the loop below empties the map; three listings give a title
			// formatted with 3.
			summaryBuilder.k(context.getString(titleRes, notifications.size()));
			summaryBuilder.j(context.getString(this.contentRes));
			summaryBuilder.w(R.drawable.notification_icon);
			summaryBuilder.h(ContextCompat.getColor(context, R.color.colorPrimary));
			if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				summaryBuilder.w(R.drawable.notification_icon);
				summaryBuilder.h(ContextCompat.getColor(context, R.color.colorPrimary));
			} else {
				summaryBuilder.w(R.mipmap.ic_launcher);
			}
			
			summaryBuilder.o(groupKey);
			summaryBuilder.p(true);
			summaryBuilder.f(true);
			
			androidx.core.app.k_2.f inboxStyle = new androidx.core.app.k_2.f();
			Iterator<Map.Entry<Integer, androidx.core.app.k_2.e>> iterator = notifications.entrySet().iterator();
			int index = 0;
			
			// Each entry is removed as it is read, so after build the map is empty and show must
			// call build last.
			while (iterator.hasNext()) {
				androidx.core.app.k_2.e notificationItem = iterator.next().getValue();
				if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					notificationItem.w(R.drawable.notification_icon);
					notificationItem.h(ContextCompat.getColor(context, R.color.colorPrimary));
				} else {
					notificationItem.w(R.mipmap.ic_launcher);
				}
				
				if (listings != null && listings.get(index) != null) {
					Listing listing = listings.get(index);
					// Above Android M the line uses the description, otherwise the title.
					inboxStyle.h(currentapiVersion > Build.VERSION_CODES.M ? listing.getDescription() : listing.getTitle());
				}
				index++;
				iterator.remove();
			}
			
			inboxStyle.i(context.getString(summaryRes));
			summaryBuilder.y(inboxStyle);
			if (resultPendingIntent != null) {
				summaryBuilder.i(resultPendingIntent);
			}
			return summaryBuilder.b();
		}
		
		/**
		 * Null listings are stored too; build skips them when adding lines.
		 */
		public AlertNotificationBuilder addListing(androidx.core.app.k_2.e builder, int listingId, Listing listing) {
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
		
		public void show(PendingIntent notificationIntent, int alertId) {
			// A builder with no listings posts nothing.
			if (notifications != null && !notifications.isEmpty()) {
				
				boolean isSingleNotification = notifications.size() == 1;
				NotificationManagerCompat mNotificationManager =
						NotificationManagerCompat.from(context);
				for (Map.Entry<Integer, androidx.core.app.k_2.e> item : notifications.entrySet()) {
					androidx.core.app.k_2.e notificationBuilder = item.getValue();
					
					int identifier = item.getKey();
					
					if (!isSingleNotification) {
						notificationBuilder.o(groupKey);
						
					}
					// Listing ids and alertId share one id space in the notification manager, so
					// equal values replace each other.
					mNotificationManager.notify(identifier, notificationBuilder.b());
					
				}
				
				// A lone listing is posted without a summary; build runs after the loop because it
				// clears the map.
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
	 * The channel is created even when there is nothing to show.
	 */
	public static void showAlertNotifications(Context context, List<Listing> listings, String listingSource, int alertId) {
		createChannel(context);
		
		if (listings == null || listings.isEmpty()) {
			return;
		}
		
		AlertNotificationBuilder notificationBuilder = new AlertNotificationBuilder(context);
		// alertId 7 gives group key "ALERTS_7", the same key buildNotification uses.
		notificationBuilder.setGroupKey(String.format("ALERTS_%1$d", alertId));
		notificationBuilder.setContentRes(R.string.notification_alert_contract_text);
		notificationBuilder.setSummaryRes(R.string.notification_alert_contract_title);
		notificationBuilder.setTitleRes(R.string.notification_alert_contract_title);
		for (Listing item : listings) {
			String url = item.getApplyUrl();
			// With no apply URL the listing URL is used.
			if (TextUtils.isEmpty(url)) {
				url = item.getUrl();
			}
			
			androidx.core.app.k_2.e notification = buildNotification(context, alertId, item, listingSource, url, true);
			notificationBuilder.addListing(notification, item.getIdAsInt(), item);
		}
		Intent intent = ShowAlertDetailActivity.newIntent(context, alertId);
		// Reuses an open ShowAlertDetailActivity on top instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("com.brightermonday.FROM_NOTIFICATION", true);
		// Request code alertId keeps each alert's pending intent separate; FLAG_ONE_SHOT lets it
		// fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, alertId, intent, PendingIntent.FLAG_ONE_SHOT);
		notificationBuilder.show(pendingIntent, alertId);
	}
	
	/**
	 * Builds but does not post a notification for one listing.
	 */
	public static androidx.core.app.k_2.e buildNotification(Context context, int alertId, Listing listing, String listingSource, String applyUrl, boolean shouldSound) {
		
		androidx.core.app.k_2.e notificationBuilder = new androidx.core.app.k_2.e(context, channelId);
		notificationBuilder.w(R.drawable.notification_icon);
		notificationBuilder.k(listing.getTitle());
		notificationBuilder.j(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? listing.getDescription() : listing.getTitle());
		
		notificationBuilder.o(String.format("ALERTS_%1$d", alertId));
		notificationBuilder.u(0);
		notificationBuilder.f(true);
		
		androidx.core.app.k_2.c bigTextStyle = new androidx.core.app.k_2.c();
		bigTextStyle.h(listing.getDescription());
		bigTextStyle.i(listing.getTitle());
		notificationBuilder.y(bigTextStyle);
		
		// When false, neither the default notification sound nor the pattern is set.
		if (shouldSound) {
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			notificationBuilder.x(uri);
			long[] pattern = new long[]{500, 1000};
			notificationBuilder.A(pattern);
		}
		
		// Creates an Intent for the Activity
		Intent detailIntent = ShowJobListingActivity.createIntent(context, listing.getId(), listing.getCategories(), listingSource);
		detailIntent.putExtra("com.brightermonday.FROM_NOTIFICATION", true);
		Intent applyIntent = ApplyActivity.createIntent(context, listing.getId());
		applyIntent.putExtra("com.brightermonday.FROM_NOTIFICATION", true);
		applyIntent.putExtra("extra_listing", listing);
		// Listing id as request code gives each listing its own pending intent; one-shot, so it
		// works only once.
		PendingIntent applyPendingIntent = PendingIntent.getActivity(context, listing.getIdAsInt(), applyIntent, PendingIntent.FLAG_ONE_SHOT);
		androidx.core.app.r stackBuilder = androidx.core.app.r.m(context);
		stackBuilder.j(SplashActivity.class);
		stackBuilder.c(detailIntent);
		
		// Same listing id as request code; FLAG_UPDATE_CURRENT replaces the extras of an existing
		// matching pending intent.
		PendingIntent viewPendingIntent = stackBuilder.n(listing.getIdAsInt(), PendingIntent.FLAG_UPDATE_CURRENT);
		
		notificationBuilder.i(viewPendingIntent);
		notificationBuilder.a(
				R.drawable.ic_view, context.getString(R.string.view),
				viewPendingIntent);
		notificationBuilder.a(
				R.drawable.ic_apply_web, context.getString(R.string.title_apply_web),
				applyPendingIntent);
		
		return notificationBuilder;
	}
}
