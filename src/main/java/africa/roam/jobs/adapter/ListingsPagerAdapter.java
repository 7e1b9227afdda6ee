/*
 * Three-page pager adapter for listings: position 0 is JobFindFragment3, 1 is BookmarkFragment and
 * 2 is PasswordFragment, with titles read from string resources through the stored context. Each
 * getItem call builds a new fragment, and POSITION_NONE makes notifyDataSetChanged discard and
 * rebuild all pages.
 */
package africa.roam.jobs.adapter;

import africa.roam.jobs.ui.fragment.BookmarkFragment;
import africa.roam.jobs.ui.fragment.JobFindFragment3;
import africa.roam.jobs.ui.fragment.PasswordFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mm.com.myjobs.R;

public class ListingsPagerAdapter extends FragmentStatePagerAdapter {
	Context context;
	
	public ListingsPagerAdapter(FragmentManager fragment, int behavior, Context context) {
		// The behavior flag is passed unchanged to FragmentStatePagerAdapter.
		super(fragment, behavior);
		this.context = context;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			
			case 2:
				return context.getString(R.string.listings_jobs_for_you);
			case 1:
				return context.getString(R.string.listings_featured);
			case 0:
				return context.getString(R.string.listings_all_jobs);
				
		}
		return super.getPageTitle(position);
	}
	
	@Override
	public Fragment getItem(int position) {
		
		switch (position) {
			case 0:
				return new JobFindFragment3();
			case 1:
				return new BookmarkFragment();
			case 2:
				return new PasswordFragment();
			
		}
		// Fallback for positions outside 0–2; with getCount at 3 the pager does not ask for these.
		return new JobFindFragment3();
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
