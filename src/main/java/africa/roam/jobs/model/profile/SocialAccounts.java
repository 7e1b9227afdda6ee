/*
 * Gson-mapped connection state for three social logins, each an Item holding a connected flag and
 * a token. empty() and the three-argument constructor give fully populated instances, and
 * duplicate() copies them item by item. equals and hashCode compare all three items by value and
 * treat null items consistently.
 */
package africa.roam.jobs.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialAccounts implements Serializable {
	
	@SerializedName("google")
	@Expose
	public Item google;
	
	@SerializedName("facebook")
	@Expose
	public Item facebook;
	@SerializedName("linkedin")
	@Expose
	public Item linkedin;
	
	/**
	 * Used by Gson; it leaves all three items null, which equals and hashCode handle but duplicate
	 * does not.
	 */
	public SocialAccounts() {}
	
	private static Item createEmptyItem() {
		return new Item(false, "");
	}
	
	public static SocialAccounts empty() {
		return new SocialAccounts(createEmptyItem(), createEmptyItem(), createEmptyItem());
	}
	
	/**
	 * Creates new Item objects, so later changes to the copy's fields leave this instance alone;
	 * the immutable token String is shared. All three items must be non-null.
	 */
	public SocialAccounts duplicate() {
		return new SocialAccounts(
				new Item(google.connected, google.accessToken),
				new Item(facebook.connected, facebook.accessToken),
				new Item(linkedin.connected, linkedin.accessToken)
		);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SocialAccounts)) return false;
		
		SocialAccounts that = (SocialAccounts) o;
		
		// Items are compared with null awareness: two null items match, and a null item never
		// matches a non-null one.
		if (google != null ? !google.equals(that.google) : that.google != null) return false;
		if (facebook != null ? !facebook.equals(that.facebook) : that.facebook != null)
			return false;
		return linkedin != null ? linkedin.equals(that.linkedin) : that.linkedin == null;
	}
	
	@Override
	public int hashCode() {
		// Combines the three items with a 31 multiplier, and a null item counts as 0. For empty(),
		// each Item(false, "") hashes to 0, so the result is 0.
		int result = google != null ? google.hashCode() : 0;
		result = 31 * result + (facebook != null ? facebook.hashCode() : 0);
		result = 31 * result + (linkedin != null ? linkedin.hashCode() : 0);
		return result;
	}
	
	public SocialAccounts(Item google, Item facebook, Item linkedin) {
		this.google = google;
		this.facebook = facebook;
		this.linkedin = linkedin;
	}
	
	public static class Item implements Serializable {
		@SerializedName("connected")
		@Expose
		public boolean connected;
		/**
		 * Serialised under the JSON key token.
		 */
		@SerializedName("token")
		@Expose
		public String accessToken;
		
		public Item() {}
		
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof Item)) return false;
			
			Item item = (Item) o;
			
			if (connected != item.connected) return false;
			return accessToken != null ? accessToken.equals(item.accessToken) : item.accessToken ==
					null;
		}
		
		@Override
		public int hashCode() {
			// Example: connected true with token "" gives 1 * 31 + 0 = 31.
			int result = (connected ? 1 : 0);
			result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
			return result;
		}
		
		public Item(boolean connected, String accessToken) {
			this.connected = connected;
			this.accessToken = accessToken;
		}
	}
}
