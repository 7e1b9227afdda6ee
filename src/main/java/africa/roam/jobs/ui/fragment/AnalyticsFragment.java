/*
 * Base fragment that injects a Tracker through the application component in onCreate and, on every
 * resume, reports the concrete subclass's simple class name through trackLinkout.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.Tracker;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

public abstract class AnalyticsFragment extends Fragment {

    @Inject
    Tracker analytics;

    private void trackScreen() {
        analytics.trackLinkout(getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
        // Injection runs before super.onCreate, so analytics is already set when onResume calls
        // trackScreen.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen();
    }
}
