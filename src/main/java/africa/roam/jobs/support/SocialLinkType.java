/*
 * Lists the kinds of social link, each with a label string resource and a matching URL read from
 * AppPreferences.
 */
package africa.roam.jobs.support;

import africa.roam.jobs.core.AppPreferences;

import mm.com.myjobs.R;

public enum SocialLinkType {
    WEBPAGE(R.string.website), FACEBOOK(R.string.facebook), TWITTER(R.string.twitter), LINKEDIN(R.string.linkedin), INSTAGRAM(R.string.instagram);

    private final int labelRes;

    SocialLinkType(int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * Each constant reads its own preference; WEBPAGE uses the contact URL.
     */
    public String getUrl(AppPreferences cc) {
        switch (this) {
            case FACEBOOK:
                return cc.getFacebookUrl();
            case WEBPAGE:
                return cc.getContactUrl();
            case TWITTER:
                return cc.getTwitterUrl();
            case INSTAGRAM:
                return cc.getInstagramUrl();
            case LINKEDIN:
                return cc.getLinkedinUrl();
        }
        return "failed";
    }

    public int getLabelRes() {
        return labelRes;
    }

}
