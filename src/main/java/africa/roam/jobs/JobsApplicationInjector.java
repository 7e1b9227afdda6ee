/*
 * Static setters that write JobsApplication's package-private injected fields from outside the
 * instance. The class sits in the same package so it can reach those fields, and each setter
 * overwrites the field without any check.
 */
package africa.roam.jobs;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.EventSubscriber;

import android.content.SharedPreferences;

import java.util.List;

public final class JobsApplicationInjector {

    public static void setAppSettings( JobsApplication instance, AppPreferences appSettings) {
        instance.appSettings = appSettings;
    }

    public static void setStartupTasks( JobsApplication instance, List<EventSubscriber> startupTasks) {
        instance.startupTasks = startupTasks;
    }

    public static void setPreferences( JobsApplication instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void setAppSessions( JobsApplication instance, ProfileSession appSessions) {
        instance.appSessions = appSessions;
    }
}
