/*
 * Loads the stored listings off the main thread with an AsyncTaskLoader, taking its ProfileSession
 * from the application's injection component.
 */
package africa.roam.jobs.loaders;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.Listing;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

public class ListingsLoader extends AsyncTaskLoader<List<Listing>> {

    ProfileSession repository;

    public ListingsLoader(Context context) {
        super(context);
        ((JobsApplication)context.getApplicationContext()).getComponent().inject(this);
    }

    // Loads the stored listings
    @Override
    public List<Listing> loadInBackground() {
        return repository.getListings();
    }

    @Override
    protected void onStartLoading() {
        // Forces a fresh load on every start; no earlier result is cached here for redelivery.
        forceLoad();
    }
}
