/*
 * Static setters that each write one package-private field of JobsMessagingService, which is why
 * this class sits in the same package as the service.
 */
package africa.roam.jobs.service.fcm;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

import android.content.SharedPreferences;

public final class JobsMessagingServiceInjector
{
    /**
     * No checks are made, so passing null leaves the field null.
     */
    public static void setDataManager(final JobsMessagingService service, final AppPreferences dataManager)
    {
        service.dataManager = dataManager;
    }

    public static void setPreferences(final JobsMessagingService service, final SharedPreferences preferences)
    {
        service.preferences = preferences;
    }

    public static void setAnalytics(final JobsMessagingService service, final Tracker analytics)
    {
        service.analytics = analytics;
    }
}
