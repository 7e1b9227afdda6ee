/*
 * Shows the profile's languages in a swipe-to-refresh list fed by a loader that produces the
 * profile view model. Refreshing posts LoadProfileEvent on the bus, and refresh and
 * profile-changed events restart the loader. The loader's first result creates the adapter, and
 * later results only swap in the new profile. Add and item actions go to the parent fragment,
 * which must implement the language listener, and the bus subscription lasts from resume to stop.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.ProfileChangedEvent;
import africa.roam.jobs.eventbus.events.ProfileLoadFinishedEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.adapters.LanguagesAdapter;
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

public class ProfileListFragment extends AnalyticsFragment implements LoaderManager.LoaderCallbacks<ProfileViewModel>, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LanguagesAdapter adapter;
    private LanguagesAdapter.LanguageListener listener;

    /**
     * Every call posts LoadProfileEvent; the flag only decides whether the spinner is shown, and
     * onLoadFinished turns it off.
     */
    private void showRefreshing(boolean showRefreshing) {
        EventBus.getDefault().post(new LoadProfileEvent());
        if (showRefreshing) {
            refreshLayout.setRefreshing(true);
        }
    }

    public static ProfileListFragment newInstance() {
        return new ProfileListFragment();
    }

    private void initLoader() {
        // initLoader reuses loader 1 if it already exists, and forceLoad makes it load again, so
        // each call from an event handler delivers a new result.
        getLoaderManager().initLoader(1, null, this).forceLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_list, container, false);
        recyclerView = view.findViewById(R.id.fragment_profile_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        refreshLayout = view.findViewById(R.id.fragment_profile_list_swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        // All four colours are the same, so the spinner stays one colour.
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        view.findViewById(R.id.fragment_profile_list_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener comes from the parent fragment in onAttach, so this tap needs the
                // fragment hosted inside one that implements the listener.
                listener.onAddLanguage();
            }
        });
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.languages));
    }

    @Override
    public void onRefresh() {
        this.showRefreshing(true);
    }

    @Override
    public Loader<ProfileViewModel> onCreateLoader(int id, Bundle args) {
        return new DetailLoader(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLoader();
        showRefreshing(true);
    }

    @Override
    public void onLoadFinished(Loader<ProfileViewModel> loader, ProfileViewModel profile) {
        // The adapter is built from the first result, so it has a profile from the start and gets
        // the listener then; later results only replace its profile.
        if (adapter == null) {
            adapter = new LanguagesAdapter(getActivity(), profile);
            adapter.setListener(listener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setProfile(profile);
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoaderReset(Loader<ProfileViewModel> loader) {
        // do nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefreshEvent2 listingsEvent) {
        initLoader();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach time if the parent fragment does not implement
        // LanguageListener; with no parent fragment, the listener is null.
        listener = (LanguagesAdapter.LanguageListener) getParentFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileLoadFinishedEvent event) {
        showRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileChangedEvent listingsEvent) {
        initLoader();
    }
}
