/*
 * Shows enquiry pages in a tabbed ViewPager, covered by a progress layout until enquiries load.
 * onViewCreated builds the pager and posts an EnquiriesRequestEvent. The loaded event hides the
 * progress and tells the pager adapter to refresh its pages, while the error event only hides the
 * progress.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.EnquiriesLoadedEvent;
import africa.roam.jobs.eventbus.events.EnquiriesRequestEvent;
import africa.roam.jobs.eventbus.events.EnquiryErrorEvent;
import africa.roam.jobs.adapter.AppliedPagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabsFragment3 extends AnalyticsFragment {

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private LinearLayout progressLayout;

    @Inject ProfileSession dataManager;

    public static TabsFragment3 newInstance() {
        return new TabsFragment3();
    }

    /**
     * progressLayout is set in onViewCreated, so this must not run before then.
     */
    private void setLoading(Boolean isLoading) {
        if(isLoading) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabs, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering in onPause balances the unconditional register in onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);

        viewPager = (ViewPager) view.findViewById(R.id.activity_find_viewpager);
        pagerAdapter = new AppliedPagerAdapter(getChildFragmentManager(),getActivity(), getContext());
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        progressLayout = (LinearLayout) view.findViewById(R.id.progress_bar_layout);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        // The tabs take their titles from the pager adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        setLoading(Boolean.TRUE);
        // The request is posted here and this fragment registers only in onResume, so the loaded
        // and error events are sticky.
        EventBus.getDefault().post(new EnquiriesRequestEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EnquiriesLoadedEvent enquiriesLoadedEvent) {
        // Removing the sticky event stops it from being delivered again the next time onResume
        // registers this fragment, which would rerun this handler.
        EventBus.getDefault().removeStickyEvent(enquiriesLoadedEvent);
        setLoading(Boolean.FALSE);
        pagerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EnquiryErrorEvent enquiryErrorEvent) {
        // The error is removed as well so it is handled once; the pages are not refreshed and stay
        // as they were.
        EventBus.getDefault().removeStickyEvent(enquiryErrorEvent);
        setLoading(Boolean.FALSE);
    }
}
