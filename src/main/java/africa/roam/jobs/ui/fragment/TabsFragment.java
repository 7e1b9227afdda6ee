/*
 * Hosts the listings tabs. Once the view exists, it builds a ListingsPagerAdapter on the child
 * fragment manager, puts it on the view pager and links the tab layout to that pager. onStop and
 * onResume only call through to the base class.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.adapter.ListingsPagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mm.com.myjobs.R;

public class TabsFragment extends AnalyticsFragment {
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    public static TabsFragment newInstance() {
        return new TabsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabs, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
        viewPager = view.findViewById(R.id.activity_find_viewpager);
        // Using the child fragment manager ties the page fragments to this fragment rather than to
        // the activity.
        pagerAdapter = new ListingsPagerAdapter(getChildFragmentManager(), 1, TabsFragment.this.getContext());
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);

    }
}
