/*
 * Shows the profile's associations in a pull-to-refresh list, fed by a DetailLoader that produces
 * a ProfileViewModel. Two paths are kept apart: requestProfiles posts a LoadProfileEvent asking
 * for fresh profile data, and startLoader re-runs the loader to read it. ProfileRefreshEvent2 and
 * AssociationChanged re-run the loader, and AssociationsUpdated sends a request without the
 * refresh indicator. The add button and the adapter's item actions go to the parent fragment,
 * which must implement AssociationsAdapter.AssociationListener.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.AssociationChanged;
import africa.roam.jobs.eventbus.events.AssociationsUpdated;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.adapters.AssociationsAdapter;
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

public class ProfileListFragment4 extends AnalyticsFragment implements LoaderManager.LoaderCallbacks<ProfileViewModel>, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private AssociationsAdapter adapter;
    private AssociationsAdapter.AssociationListener adapterListener;

    /**
     * The refresh indicator is turned on only when show is true, and onLoadFinished turns it off.
     */
    private void requestProfiles(boolean show) {
        EventBus.getDefault().post(new LoadProfileEvent());

        if (show)
            swipeRefresh.setRefreshing(true);
    }

    public static ProfileListFragment4 newInstance() {
        ProfileListFragment4 fragment = new ProfileListFragment4();

        return fragment;
    }

    private void startLoader() {
        // initLoader reuses loader 1 if it exists, and forceLoad makes it reload on every call,
        // not only the first.
        getLoaderManager().initLoader(1, null, this).forceLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Loader<ProfileViewModel> onCreateLoader(int id, Bundle args) {
        return new DetailLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_profile_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_profile_list_swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary, R.color.colorPrimary);

        View addAssociationButton = view.findViewById(R.id.fragment_profile_list_fab);
        addAssociationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is delegated entirely to the parent fragment's listener.
                adapterListener.onAddClicked2();
            }
        });

        return view;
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

        String title = getString(R.string.associations);
        ((OverviewActivity)getActivity()).setToolbarTitle(title);
    }

    @Override
    public void onRefresh() {
        requestProfiles(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both steps run only once the views exist, because onLoadFinished and requestProfiles use
        // recyclerView and swipeRefresh.
        startLoader();
        requestProfiles(true);
    }

    @Override
    public void onLoadFinished(Loader<ProfileViewModel> loader, ProfileViewModel profile) {
        // The adapter is created on the first result with the listener stored in onAttach. Later
        // results only replace its profile.
        if (adapter == null) {
            adapter = new AssociationsAdapter(getActivity(), profile);
            adapter.setListener(adapterListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setProfile(profile);
        }

        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onLoaderReset(Loader<ProfileViewModel> loader) {

    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefreshEvent2 event) {
        startLoader();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires this fragment to sit inside a parent that implements
        // AssociationListener; any other parent fails here with a ClassCastException.
        adapterListener = (AssociationsAdapter.AssociationListener)getParentFragment();
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AssociationsUpdated event) {
        // Passing false asks for new data without showing the refresh indicator.
        requestProfiles(false);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AssociationChanged event) {
        startLoader();
    }
}
