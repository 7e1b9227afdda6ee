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

import h.n.a.a;
import h.n.b.b;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows portfolios from a profile delivered by the loader with id 1. Bus events trigger either a
 * fresh profile load or a reload.
 */
public class ProfileListFragment2 extends AnalyticsFragment implements a.a_2<ProfileViewModel>, SwipeRefreshLayout.j_2 {


	private SwipeRefreshLayout swipeRefresh;
	private RecyclerView recyclerView;
	private PortfoliosAdapter adapter;

	private PortfoliosAdapter.PortfolioListener callback;

	/**
	 * Only posts the request. The spinner is stopped in A, once loader data arrives.
	 */
	private void refresh(boolean showProgress) {
		EventBus.getDefault().post(new LoadProfileEvent());
		if (showProgress) {
			swipeRefresh.setRefreshing(true);
		}
	}

	private void loadProfiles() {
		// D ignores the id and args and always builds a DetailLoader.
		K0().c(1,
				null,
				this).i();
	}

	public static ProfileListFragment2 newInstance() {
		return new ProfileListFragment2();
	}

	@Override
	public void A1(final Bundle savedInstanceState) {
		super.A1(savedInstanceState);
	}

	@Override
	public b<ProfileViewModel> D(final int id, final Bundle args) {
		return new DetailLoader(s0());
	}

	@Override
	public View E1(final LayoutInflater inflater,
	               final ViewGroup container,
	               final Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_profile_list,
				container,
				false);
		recyclerView = layout.findViewById(R.id.fragment_profile_list_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(s0(),
				RecyclerView.VERTICAL,
				false));
		swipeRefresh = layout.findViewById(R.id.fragment_profile_list_swipe_refresh);
		swipeRefresh.setOnRefreshListener(this);
		// Four copies of one colour keep the spinner a single colour through its whole cycle.
		swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
				R.color.colorPrimary,
				R.color.colorPrimary,
				R.color.colorPrimary);

		layout.findViewById(R.id.fragment_profile_list_fab)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// callback is set in x1 and stays null until then.
						callback.onAddPortfolio();
					}
				});
		return layout;
	}

	@Override
	public void k0(final b<ProfileViewModel> loader) {

	}

	@Override
	public void Q1() {
		super.Q1();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void V1() {
		super.V1();
		EventBus.getDefault().register(this);
		((OverviewActivity) s0()).setToolbarTitle(c1(R.string.projects_portfolios_title));
	}

	@Override
	public void W() {
		refresh(true);
	}

	@Override
	public void Z1(final View view, final Bundle savedInstanceState) {
		super.Z1(view, savedInstanceState);
		// Runs on every view creation, with the spinner shown until A delivers data.
		loadProfiles();
		refresh(true);
	}

	@Override
	public void A(final b<ProfileViewModel> loader, final ProfileViewModel data) {
		// The first result creates the adapter and attaches the listener. Later results only
		// replace the profile in the same adapter.
		if (adapter == null) {
			adapter = new PortfoliosAdapter(s0(), data);
			adapter.setListener(callback);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setProfile(data);
		}
		swipeRefresh.setRefreshing(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileRefreshEvent2 event) {
		loadProfiles();
	}

	@Override
	public void x1(final Context context) {
		super.x1(context);
		// Throws ClassCastException if O0() does not implement PortfolioListener.
		callback = (PortfoliosAdapter.PortfolioListener) O0();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileUpdatedEvent2 event) {
		// Reloads without showing the spinner; a swipe and view creation do show it.
		refresh(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileLoadRequestEvent event) {
		loadProfiles();
	}
}
