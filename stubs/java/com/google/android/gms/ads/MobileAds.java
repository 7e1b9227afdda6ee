// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Keeps the app id the application starts the ads SDK with. No ad network is reached, so every
 * ad slot stays empty.
 */
public final class MobileAds {

    private static String applicationId;

    private MobileAds() {
    }

    public static synchronized void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
