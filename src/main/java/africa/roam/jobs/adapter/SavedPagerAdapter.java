/*
 * Two-page pager adapter: position 0 shows SavedJobsFragment under the favourites title, and
 * position 1 shows SavedAlertsFragment under the alerts title. Fragments come from each class's
 * newInstance factory, and POSITION_NONE lets notifyDataSetChanged recreate both pages.
 */
package africa.roam.jobs.adapter;

import africa.roam.jobs.ui.fragment.SavedAlertsFragment;
import africa.roam.jobs.ui.fragment.SavedJobsFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mm.com.myjobs.R;

public class SavedPagerAdapter extends FragmentStatePagerAdapter {
	Context context;
	
	public SavedPagerAdapter(FragmentManager fragment, int behavior, Context context) {
		super(fragment, behavior);
		this.context = context;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 1:
				return context.getString(R.string.saved_alerts);
			case 0:
				return  context.getString(R.string.saved_favourite);
		}
		// Any other position gets the base adapter's title.
		return super.getPageTitle(position);
	}
	
	@Override
	public Fragment getItem(int position) {
		
		switch (position) {
			case 1:
				return SavedAlertsFragment.newInstance();
			case 0:
				return SavedJobsFragment.newInstance();
		}
		// Out-of-range positions get the saved-jobs page.
		return SavedJobsFragment.newInstance();
	}
	
	@Override
	public int getCount() {
		return 2;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
