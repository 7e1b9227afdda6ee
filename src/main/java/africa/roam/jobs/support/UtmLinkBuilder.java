/*
 * Adds UTM tracking query parameters to a link; parameter names and the source, medium and
 * campaign values come from string resources.
 */
package africa.roam.jobs.support;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import mm.com.myjobs.R;

public class UtmLinkBuilder {

    /**
     * Uses the resource defaults for medium and campaign, and the caller's content value.
     */
    public static Uri buildCampaignUri(Context context, String reference, String utmContent) {
        return buildTrackingUri(context, reference,
                context.getString(R.string.utm_medium_value),
                utmContent,
                context.getString(R.string.utm_campaign_value));
    }

    /**
     * Build a tracking url for reference with the specified parameters
     */
    public static Uri buildTrackingUri(Context context, String reference,
                                       String medium, String utmContent, String campaign) {

        if (!reference.startsWith("http")) {
            reference = "http://" + reference;
        }
        Uri.Builder builder = Uri.parse(reference).buildUpon();
        // Source is always added; medium, content and campaign are added only when non-empty. All
        // are appended after any query the reference already has.
        builder.appendQueryParameter(context.getString(R.string.utm_source), context.getString(R.string.utm_source_value));
        if (!TextUtils.isEmpty(medium)) {
            builder.appendQueryParameter(context.getString(R.string.utm_medium), medium);
        }
        if (!TextUtils.isEmpty(utmContent)) {
            builder.appendQueryParameter(context.getString(R.string.utm_content), utmContent);
        }
        if (!TextUtils.isEmpty(campaign)) {
            builder.appendQueryParameter(context.getString(R.string.utm_campaign), campaign);
        }
        return builder.build();
    }

}
