/*
 * Supplies a three-page ViewPager where each page is an EnquiryListFragment built from one of the
 * ProfileSession enquiry lists, with tab titles read from string resources. The constructor fills
 * dataSource through the application's injection component, so that must happen before the pager
 * asks for any page. getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every
 * page from the session's current lists.
 */
package africa.roam.jobs.adapter;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.ui.fragment.EnquiryListFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class AppliedPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Filled by the component's inject call in the constructor; AppliedPagerAdapterBinder can also
	 * assign it directly.
	 */
	@Inject
	ProfileSession dataSource;
	Context context;
	
	public AppliedPagerAdapter(FragmentManager fm, FragmentActivity activity, Context context) {
		super(fm);
		JobsApplication application = (JobsApplication) activity.getApplication();
		application.getComponent().inject(this);
		this.context = context;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 1:
				return context.getString(R.string.applied_received);
			case 0:
				return context.getString(R.string.applied_all);
			case 2:
				return context.getString(R.string.applied_shortlist);
		}
		// Positions outside 0–2 fall back to the base adapter's title.
		return super.getPageTitle(position);
	}
	
	@Override
	public Fragment getItem(int position) {
		
		switch (position) {
			case 1:
				return EnquiryListFragment.newInstance(dataSource.getSavedEnquiries());
			case 0:
				return EnquiryListFragment.newInstance(dataSource.getEnquiries());
			case 2:
				return EnquiryListFragment.newInstance(dataSource.getReceivedEnquiries());
		}
		// Not reached while getCount is 3; any other position gets the full enquiry list.
		return EnquiryListFragment.newInstance(dataSource.getEnquiries());
	}
	
	@Override
	public int getCount() {
		return 3;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
