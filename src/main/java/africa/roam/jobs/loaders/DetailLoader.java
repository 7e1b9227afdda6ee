/*
 * Loads the stored profile view model off the main thread with an AsyncTaskLoader, taking its
 * ProfileSession from the application's injection component.
 */
package africa.roam.jobs.loaders;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.content.Context;

public class DetailLoader extends androidx.loader.content.AsyncTaskLoader<ProfileViewModel> {

    ProfileSession repository;

    public DetailLoader(Context context) {
        super(context);
        ((JobsApplication)context.getApplicationContext()).getComponent().inject(this);
    }

    // Loads the stored profile view model
    @Override
    public ProfileViewModel loadInBackground() {
        return repository.getProfileViewModel();
    }

    @Override
    protected void onStartLoading() {
        // Forces a fresh load on every start, since no earlier result is kept here to deliver
        // again.
        forceLoad();
    }
}
