package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.adapter.SavedPagerAdapter;
import africa.roam.jobs.callbacks.ActionHost;
import africa.roam.jobs.core.AppPreferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mm.com.myjobs.R;

public class TabsFragment2 extends AnalyticsFragment implements View.OnClickListener {

	public static TabsFragment2 newInstance() {
		return new TabsFragment2();
	}

	ViewPager viewPager;

	AppPreferences userSession;
	private Button loginButton;
	private LinearLayout notLoggedInLayout;
	private TextView loginMessageView;

	@Override
	public View onCreateView(LayoutInflater inflater,
	               ViewGroup container,
	               Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_tabs, container, false);
		JobsApplication application = (JobsApplication) getActivity().getApplication();
		// Must come before updateVisibility below, which reads userSession.
		application.getComponent().inject(this);

		loginButton = view.findViewById(R.id.login_in_user);
		notLoggedInLayout = view.findViewById(R.id.user_not_logged_in);
		loginMessageView = view.findViewById(R.id.login_to_view_message);

		loginButton.setOnClickListener(this);

		SavedPagerAdapter pagerAdapter =
				new SavedPagerAdapter(getChildFragmentManager(), 1, getContext());
		viewPager =
				view.findViewById(R.id.activity_find_viewpager);
		viewPager.setAdapter(pagerAdapter);
		TabLayout tabLayout = view.findViewById(R.id.tablayout);
		// Tabs are built from the pager's adapter, so the adapter has to be set before this call.
		tabLayout.setupWithViewPager(viewPager);

		updateVisibility();
		return view;
	}

	/**
	 * Exactly one of the pager and the sign-in prompt is shown. When isLoggedIn is true the
	 * pager is shown; otherwise the prompt appears, with the saved-jobs label filled into the hint
	 * format. The method can be called again later to switch between the two.
	 */
	public void updateVisibility() {
		if (userSession.isLoggedIn()) {
			viewPager.setVisibility(View.VISIBLE);
			notLoggedInLayout.setVisibility(View.GONE);
		} else {
			notLoggedInLayout.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			loginMessageView.setText(String.format(getString(R.string.login_or_sign_up_hint_favourites),
					getString(R.string.saved_jobs)));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			// Does nothing unless getActivity() implements ActionHost.
			if (getActivity() instanceof ActionHost) {
				((ActionHost) getActivity()).onLoginRequested();
			}
		}
	}
}
