/*
 * Shows bookmarked job listings through the inherited JobFindFragment display methods, driven by
 * EventBus events. A RefreshBookmarksEvent, posted on resume and from onUpdate, switches to the
 * loading view. BookmarksChangedEvent redraws from the session manager's cached listings, and
 * BookmarksClearedEvent shows the empty state. Separately, the fragment joins an ObservableHost
 * through ObserverHelper when attached, leaves it when detached, and forwards observer updates
 * through the same helper.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.eventbus.events.BookmarksChangedEvent;
import africa.roam.jobs.eventbus.events.BookmarksClearedEvent;
import africa.roam.jobs.eventbus.events.RefreshBookmarksEvent;
import africa.roam.jobs.support.ObservableHost;
import africa.roam.jobs.support.ObserverHelper;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.Observable;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookmarkFragment extends JobFindFragment implements ObservableHost.ObserverListener {

    private ObservableHost bookmarkHelper;

    /**
     * Injection runs first and the icon is set before super.onCreate, so both are in place before
     * the parent's creation logic runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
        setIcon(ContextCompat.getDrawable(getContext(), R.drawable.staricon));
        super.onCreate(savedInstanceState);
    }

    /**
     * Does not redraw directly; it posts a RefreshBookmarksEvent, which this fragment's own
     * subscriber turns into the loading view.
     */
    @Override
    public void onUpdate() {
        EventBus.getDefault().post(new RefreshBookmarksEvent());
    }

    /**
     * After the parent detaches, the helper stored in onAttach is passed to onAttached, which
     * calls ObserverHelper.detach and so pairs with the attach made there.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        onAttached(bookmarkHelper);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Posts a refresh on every return to the foreground, so the loading view appears each time the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new RefreshBookmarksEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBookmarksEvent event) {
        showLoading();
    }

    /**
     * Stores the host returned by resolveHost, which attaches this fragment through
     * ObserverHelper; onDetach hands this same reference back for detaching.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bookmarkHelper = resolveHost(context);
    }

    /**
     * sessionManager is inherited, and the listings come from its cache rather than from a new
     * fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookmarksChangedEvent event) {
        showListings(sessionManager.getCachedListings());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookmarksClearedEvent event) {
        showNoResults();
    }

    @Override
    public void onAttached(ObservableHost item) {
        ObserverHelper.detach(this, item);
    }

    @Override
    public void update(Observable o, Object arg) {
        ObserverHelper.notifyListener(this, o, arg);
    }

    @Override
    public ObservableHost resolveHost(Context activity) {
        return ObserverHelper.attach(this, activity);
    }
}
