/*
 * Shows the user's profile in a RecyclerView with pull-to-refresh, loading it through a
 * LoaderManager loader whose ProfileViewModel results arrive in onLoadFinished. Each EventBus
 * event this fragment subscribes to either restarts that loader or posts LoadProfileEvent for
 * other code to act on. The adapter is built from the first result, using the listing passed to
 * newInstance and the listener taken from the parent fragment in onAttach, and is only updated
 * after that. The refresh spinner is turned on by swipes and by view creation, and turned off when
 * a load finishes.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.ProfileSavedEvent2;
import africa.roam.jobs.eventbus.events.ProfileUpdatedEvent4;
import africa.roam.jobs.eventbus.events.ProfileDataEvent;
import africa.roam.jobs.eventbus.events.PermissionDeniedEvent;
import africa.roam.jobs.eventbus.events.ProfileDeletedEvent;
import africa.roam.jobs.eventbus.events.CancelEvent;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.adapters.ProfileAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment2 extends AnalyticsFragment implements LoaderManager.LoaderCallbacks<ProfileViewModel>,
        SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView profileRecycler;
    private ProfileAdapter profileAdapter;
    private ProfileAdapter.ProfileListener profileListener;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Posts LoadProfileEvent; the spinner is only turned on when isUpdated is true, and
     * onLoadFinished is what turns it off.
     */
    private void refreshProfile(boolean isUpdated) {
        EventBus.getDefault().post(new LoadProfileEvent());
        if (isUpdated)refreshLayout.setRefreshing(true);
    }

    /**
     * Build through this factory, because onLoadFinished reads the listing back from these
     * arguments under the same key.
     */
    public static ProfileFragment2 newInstance(Listing listing) {

        final ProfileFragment2 profileFragment = new ProfileFragment2();

        Bundle args = new Bundle();
        args.putSerializable("PROFILE_LISTING", listing);
        profileFragment.setArguments(args);

        return profileFragment;
    }

    /**
     * initLoader creates loader 1 through onCreateLoader only the first time and returns the
     * existing one afterwards; forceLoad then starts a fresh load on every call.
     */
    private void loadProfile() { getLoaderManager().initLoader(1, null, this).forceLoad(); }

    @Override
    public void onCreate(Bundle arg0) {
        JobsApplication application = (JobsApplication) getActivity().getApplication();
        application.getComponent().inject(this);

        super.onCreate(arg0);
    }

    @Override
    public Loader<ProfileViewModel> onCreateLoader(int id, Bundle bundle) {
        return new DetailLoader(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                              final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile_landing, container, false);

        profileRecycler = (RecyclerView)v.findViewById(R.id.fragment_profile_landing_recyclerview);
        profileRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        refreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.fragment_profile_landing_swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary
        );

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.title_activity_profile));
        // The PermissionDeniedEvent subscriber is not marked sticky, so registering does not
        // deliver a stored one; it is fetched and handled here by hand.
        PermissionDeniedEvent e = EventBus.getDefault().getStickyEvent(PermissionDeniedEvent.class);
        if (e != null) {
            onEvent(e);
        }
    }

    /**
     * Nothing is released here; the adapter keeps showing the last profile.
     */
    @Override
    public void onLoaderReset(Loader<ProfileViewModel> loader) {

    }

    @Override
    public void onRefresh() {
        refreshProfile(true);
    }

    @Override
    public void onViewCreated(View container, Bundle savedInstanceState) {
        super.onViewCreated(container, savedInstanceState);
        loadProfile();
        refreshProfile(true);
    }

    @Override
    public void onLoadFinished(Loader<ProfileViewModel> loader, ProfileViewModel data) {
        // The first result creates the adapter and attaches it to the RecyclerView; later results
        // only replace its profile, so the listener and listing are set once.
        if (profileAdapter == null) {
            profileAdapter = new ProfileAdapter(data, getActivity(),
                            (Listing) getArguments()
                                    .getSerializable("PROFILE_LISTING"));
            profileAdapter.setListener(profileListener);
            profileRecycler.setAdapter(profileAdapter);
        } else {
            profileAdapter.setProfile(data);
        }

        // Stops the spinner whether the load came from a swipe, view creation or an event.
        refreshLayout.setRefreshing(false);
    }

    // Sticky: the profile fetched by the load onViewCreated starts can arrive before onResume
    // registers this screen, and is then delivered on registering.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ProfileRefreshEvent2 event) {
        loadProfile();
    }

    @Override
    public void onAttach(Context arg0) {
        super.onAttach(arg0);

        // Needs a parent fragment that implements ProfileListener; the listener reaches the
        // adapter when it is first built.
        profileListener = (ProfileAdapter.ProfileListener)getParentFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdatedEvent4 event) {
        // Updates and saves trigger a refresh without showing the spinner, unlike a swipe.
        refreshProfile(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileSavedEvent2 event) {
        refreshProfile(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileDataEvent event) {
        loadProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionDeniedEvent event) {
        // Removed first so the same sticky event isn't handled again on the next resume.
        EventBus.getDefault().removeStickyEvent(event);
        loadProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileDeletedEvent event) {
        loadProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelEvent event) {
        loadProfile();
    }
}
