/*
 * Shows the profile's certifications and awards in a swipe-to-refresh list. Opening the view reads
 * the profile through DetailLoader and posts a LoadProfileEvent. A later ProfileLoadedEvent or
 * ProfileRefreshEvent2 triggers another loader pass, and each finished load fills or updates the
 * CertificationsAdapter and stops the spinner. Add taps and adapter actions go to the parent
 * fragment, which must implement CertificationListener.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.ProfileLoadedEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.eventbus.events.ProfileUpdatedEvent3;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.adapters.CertificationsAdapter;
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

public class ProfileListFragment5 extends AnalyticsFragment implements LoaderManager.LoaderCallbacks<ProfileViewModel>,
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Created on the first finished load and reused afterwards.
	 */
	private CertificationsAdapter adapter;
	private CertificationsAdapter.CertificationListener callback;
	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefresh;

	public static ProfileListFragment5 newInstance() {
		return new ProfileListFragment5();
	}

	public ProfileListFragment5() {
		// Required empty public constructor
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
		View v = inflater.inflate(R.layout.fragment_profile_list, container, false);

		recyclerView = (RecyclerView) v.findViewById(R.id.fragment_profile_list_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		swipeRefresh = (SwipeRefreshLayout)v.findViewById(R.id.fragment_profile_list_swipe_refresh);
		swipeRefresh.setOnRefreshListener(this);
		// Passing the same colour four times keeps the spinner a single colour.
		swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);

		v.findViewById(R.id.fragment_profile_list_fab).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// callback is set in onAttach, before any view exists.
				callback.onAddClicked3();
			}
		});

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the register in onResume, so events are received only between onResume and
		// onPause.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
		((OverviewActivity)getActivity()).setToolbarTitle(getString(R.string.certs_and_awards));
	}

	@Override
	public void onRefresh() {
		requestRefresh(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reads the profile through the loader at once and also asks for a fresh one over the bus,
		// with the spinner showing meanwhile.
		loadProfile();
		requestRefresh(true);
	}

	private void loadProfile() {
		// Loader id 1; initLoader reuses an existing loader and forceLoad makes it read again.
		getLoaderManager().initLoader(1, null, this).forceLoad();
	}

	/**
	 * showProgress false is used for update events, which refresh quietly without the spinner.
	 */
	private void requestRefresh(boolean showProgress) {
		EventBus.getDefault().post(new LoadProfileEvent());

		if (showProgress) {
			swipeRefresh.setRefreshing(true);
		}
	}

	@Override
	public void onLoadFinished(Loader<ProfileViewModel> loader, ProfileViewModel vm) {
		// The first load builds the adapter with the listener and attaches it; later loads only
		// hand it the new model.
		if (adapter == null) {
			adapter = new CertificationsAdapter(getActivity(), vm);
			adapter.setListener(callback);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setProfile(vm);
		}

		// Stops the spinner whatever started the load.
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public void onLoaderReset(Loader<ProfileViewModel> loader) {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileRefreshEvent2 event) {
		loadProfile();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileUpdatedEvent3 event) {
		// An update event asks for fresh data without showing the spinner.
		requestRefresh(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileLoadedEvent event) {
		// A loaded-profile event triggers another loader pass, which feeds onLoadFinished.
		loadProfile();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The parent fragment must implement CertificationListener, otherwise this cast throws
		// ClassCastException; with no parent fragment, callback is null.
		callback = (CertificationsAdapter.CertificationListener) getParentFragment();
	}
}
