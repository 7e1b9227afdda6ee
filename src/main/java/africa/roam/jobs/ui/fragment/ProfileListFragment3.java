/*
 * Shows the profile's experience entries in a swipe-to-refresh list. A DetailLoader under loader
 * id 1 supplies a ProfileViewModel; each result creates or updates the ExperiencesAdapter and
 * stops the spinner. Refreshing posts a LoadProfileEvent on the bus, while reload events force the
 * loader to run again. The parent fragment receives the adapter callbacks and the add-button tap.
 * Bus events are handled only between onResume and onPause.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.eventbus.events.ProfileReloadEvent;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.adapters.ExperiencesAdapter;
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

public class ProfileListFragment3 extends AnalyticsFragment implements LoaderManager.LoaderCallbacks<ProfileViewModel>,
        SwipeRefreshLayout.OnRefreshListener {
    private ExperiencesAdapter adapter;
    private RecyclerView recyclerView;
    private ExperiencesAdapter.ExperienceListener callbacks;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public Loader<ProfileViewModel> onCreateLoader(int id, Bundle args) {
        return new DetailLoader(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement ExperiencesAdapter.ExperienceListener; otherwise this
        // cast throws.
        callbacks = (ExperiencesAdapter.ExperienceListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_profile_list, container, false);
        recyclerView = result.findViewById(R.id.fragment_profile_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        refreshLayout = result.findViewById(R.id.fragment_profile_list_swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary, R.color.colorPrimary);
        result.findViewById(R.id.fragment_profile_list_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onAddExperience();
            }
        });
        return result;
    }

    public static ProfileListFragment3 newInstance() {
        return new ProfileListFragment3();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first call shows the data the loader can supply at once. The second posts a
        // LoadProfileEvent and shows the spinner until onLoadFinished stops it.
        loadProfiles();
        refreshProfiles(true);
    }

    @Override
    public void onLoadFinished(Loader<ProfileViewModel> loader, ProfileViewModel data) {
        // The adapter is created with the first result, so it never starts empty. Later results
        // only swap the profile and keep the listener.
        if (adapter == null) {
            adapter = new ExperiencesAdapter(getActivity(), data);
            adapter.setListener(callbacks);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setProfile(data);
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Nothing taken from the loader is released here, so the adapter keeps its last profile.
     */
    @Override
    public void onLoaderReset(Loader<ProfileViewModel> loader) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefreshEvent event) {
        // Posts another LoadProfileEvent without turning on the spinner.
        refreshProfiles(false);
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
        ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.experience));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileReloadEvent event) {
        loadProfiles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefreshEvent2 event) {
        loadProfiles();
    }

    private void loadProfiles() {
        // initLoader reuses loader 1 when it already exists, and forceLoad makes it load again
        // even if it has already delivered data.
        getLoaderManager().initLoader(1, null, this).forceLoad();
    }

    private void refreshProfiles(boolean refreshUI) {
        EventBus.getDefault().post(new LoadProfileEvent());
        if (refreshUI) {
            // The spinner stops only in onLoadFinished.
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        refreshProfiles(true);
    }
}
