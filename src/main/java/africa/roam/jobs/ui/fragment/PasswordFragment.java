/*
 * A job-find screen with an eye icon whose listing state follows the login session. When logged
 * out it shows no results at once. When logged in, each resume posts a session check that switches
 * it to loading, a listings-loaded event fills it from the session manager, and a password-reset
 * event switches it to no results. Injection and the icon are set before super.onCreate runs.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.eventbus.events.ListingsLoadedEvent;
import africa.roam.jobs.eventbus.events.SessionCheckEvent;
import africa.roam.jobs.eventbus.events.PasswordResetEvent;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listings screen whose content depends on whether the user is logged in.
 */
public class PasswordFragment extends JobFindFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
        setIcon(ContextCompat.getDrawable(getContext(), R.drawable.eyeicon));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, every resume posts SessionCheckEvent. The handler below answers it by
        // showing loading.
        if (sessionManager.isLoggedIn()) {
            EventBus.getDefault().post(new SessionCheckEvent());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged out: show the no-results state at once, with progress hidden.
        if (!sessionManager.isLoggedIn()) {
            this.setNoResultsVisible(true);
            this.setProgressVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionCheckEvent resetEvent) {
        this.showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListingsLoadedEvent resetEvent) {
        // The listings are read fresh from the session manager, not from the event.
        this.showListings(sessionManager.getAllListings());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PasswordResetEvent resetEvent) {
        this.showNoResults();
    }
}
