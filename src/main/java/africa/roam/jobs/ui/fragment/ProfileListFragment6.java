/*
 * Lists the profile's education entries in a RecyclerView with pull-to-refresh. Data comes from a
 * DetailLoader under loader id 1: loadProfiles forces a new load, and onLoadFinished builds the
 * EducationAdapter on the first result, updates it afterwards and stops the spinner. refreshList
 * posts a LoadProfileEvent and can turn the spinner on. EventBus events are received only between
 * onResume and onPause, and add clicks go to the parent fragment.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.EducationChangedEvent;
import africa.roam.jobs.eventbus.events.EducationDeleteCancelledEvent;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.adapters.EducationAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment to display the education entries of the profile
 */
public class ProfileListFragment6 extends AnalyticsFragment implements
        LoaderManager.LoaderCallbacks<ProfileViewModel>,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the parent fragment in onAttach; used by the add button and given to the adapter
     * when it is created.
     */
    private EducationAdapter.EducationListener callback;
    private RecyclerView recyclerView;
    private EducationAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;

    //Load detail to refresh
    private void refreshList(boolean loader) {
        EventBus.getDefault().post(new LoadProfileEvent());
        // This method only turns the spinner on; onLoadFinished is what turns it off.
        if (loader) {
            swipeRefresh.setRefreshing(true);
        }
    }

    public static ProfileListFragment6 newInstance() {
        return new ProfileListFragment6();
    }

    /**
     * initLoader reuses the loader with id 1 if it already exists, and forceLoad starts a fresh
     * load each time, so every call reloads.
     */
    private void loadProfiles() {
        getLoaderManager().initLoader(1, null, this).forceLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_profile_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //Setup SwipeRefreshLayout parameters
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_profile_list_swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary, R.color.colorPrimary);

        // The add button forwards to the parent's onAddClicked, which opens a blank education
        // editor in ProfileFragment.
        View fab = view.findViewById(R.id.fragment_profile_list_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Let the listener add a new education entry
                callback.onAddClicked();
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because registration happens here and unregistration in onPause, events posted while paused
     * are missed. The host activity must be an OverviewActivity for the toolbar cast to succeed.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        //Set toolbar title
        ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.education));
    }

    @Override
    public Loader<ProfileViewModel> onCreateLoader(int id, Bundle args) {
        return new DetailLoader(getActivity());
    }

    @Override
    public void onRefresh() {
        refreshList(true);
    }

    /**
     * Starts the load and shows the spinner before the first result arrives; onLoadFinished hides
     * the spinner again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadProfiles();
        //Show refresh spinner while loading
        refreshList(true);
    }

    @Override
    public void onLoadFinished(Loader<ProfileViewModel> loader, ProfileViewModel data) {

        // The adapter is created only once; later results go through setProfile, so the listener
        // set here stays attached.
        if (adapter == null) {
            adapter = new EducationAdapter(getActivity(), data);
            adapter.setListener(callback);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setProfile(data);
        }
        swipeRefresh.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefreshEvent2 evt) {
        loadProfiles();
    }

    @Override
    public void onLoaderReset(Loader<ProfileViewModel> loader) {

    }

    /**
     * getParentFragment is cast to the listener, so this fragment must be nested in a fragment
     * that implements EducationListener. Otherwise the cast throws ClassCastException; with no
     * parent at all, the callback is null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //Set callback listener
        callback = (EducationAdapter.EducationListener) getParentFragment();
    }

    /**
     * Posts a LoadProfileEvent without showing the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EducationChangedEvent evt) {
        refreshList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EducationDeleteCancelledEvent evt) {
        loadProfiles();
    }
}
