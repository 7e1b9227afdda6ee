/*
 * Maps numeric subscription codes 1–6 to statuses.
 */
package africa.roam.jobs.support;

public enum  SubscriptionStatus {
	PENDING (1),
	SUBSCRIBED (2),
	UNSUBSCRIBED (3),
	UNSUBSCRIBED_BOUNCED (4),
	UNSUBSCRIBED_BANNED (5),
	EXPIRED (6);
	
	private int code;
	SubscriptionStatus (int code) {
		this.code = code;
	}
	
	/**
	 * Linear search over values(); codes outside 1–6, such as 0 or 7, return EXPIRED.
	 */
	public static SubscriptionStatus fromCode (int code) {
		for (SubscriptionStatus item: SubscriptionStatus.values()) {
			if (item.code == code) {
				return item;
			}
		}
		
		return SubscriptionStatus.EXPIRED;
	}
}
