/*
 * Shows the portfolios of a profile in a vertical RecyclerView with pull-to-refresh. Data comes
 * from a DetailLoader with id 1 that yields a ProfileViewModel; refresh posts LoadProfileEvent and
 * shows the spinner, while ProfileRefreshEvent2 and ProfileLoadRequestEvent rerun the loader and
 * ProfileUpdatedEvent2 triggers a refresh without the spinner. onLoadFinished feeds each result to
 * the adapter and stops the spinner. The parent fragment serves as the PortfolioListener for the
 * add button and the list, and events arrive only between onResume and onPause.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.ProfileLoadRequestEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.eventbus.events.ProfileUpdatedEvent2;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.adapters.PortfoliosAdapter;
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileListFragment2 extends AnalyticsFragment implements LoaderManager.LoaderCallbacks<ProfileViewModel>, SwipeRefreshLayout.OnRefreshListener {


	private SwipeRefreshLayout swipeRefresh;
	private RecyclerView recyclerView;
	private PortfoliosAdapter adapter;

	private PortfoliosAdapter.PortfolioListener callback;

	/**
	 * Only posts the request; the spinner is stopped in onLoadFinished, not here.
	 */
	private void refresh(boolean showProgress) {
		EventBus.getDefault().post(new LoadProfileEvent());
		if (showProgress) {
			swipeRefresh.setRefreshing(true);
		}
	}

	private void loadProfiles() {
		// initLoader reuses the loader already registered under id 1, creating it through
		// onCreateLoader only the first time, and forceLoad makes it load again on every call.
		getLoaderManager().initLoader(1,
				null,
				this).forceLoad();
	}

	public static ProfileListFragment2 newInstance() {
		return new ProfileListFragment2();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Loader<ProfileViewModel> onCreateLoader(final int id, final Bundle args) {
		return new DetailLoader(getActivity());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
	               final ViewGroup container,
	               final Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_profile_list,
				container,
				false);
		recyclerView = layout.findViewById(R.id.fragment_profile_list_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
				RecyclerView.VERTICAL,
				false));
		swipeRefresh = layout.findViewById(R.id.fragment_profile_list_swipe_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
				R.color.colorPrimary,
				R.color.colorPrimary,
				R.color.colorPrimary);

		layout.findViewById(R.id.fragment_profile_list_fab)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						callback.onAddPortfolio();
					}
				});
		return layout;
	}

	/**
	 * Left empty, so the adapter keeps the last profile it received.
	 */
	@Override
	public void onLoaderReset(final Loader<ProfileViewModel> loader) {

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
		((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.projects_portfolios_title));
	}

	@Override
	public void onRefresh() {
		refresh(true);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadProfiles();
		// Both starts a load right away and posts LoadProfileEvent with the spinner showing.
		refresh(true);
	}

	@Override
	public void onLoadFinished(final Loader<ProfileViewModel> loader, final ProfileViewModel data) {
		// The adapter and its listener are set up once; later results only replace its profile,
		// keeping the RecyclerView's adapter in place.
		if (adapter == null) {
			adapter = new PortfoliosAdapter(getActivity(), data);
			adapter.setListener(callback);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setProfile(data);
		}
		// Stops the spinner after every load, whichever path started it.
		swipeRefresh.setRefreshing(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileRefreshEvent2 event) {
		loadProfiles();
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// The parent fragment must implement PortfolioListener, or this cast throws
		// ClassCastException.
		callback = (PortfoliosAdapter.PortfolioListener) getParentFragment();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileUpdatedEvent2 event) {
		refresh(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileLoadRequestEvent event) {
		loadProfiles();
	}
}
