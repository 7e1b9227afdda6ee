/*
 * Shows a three-slide intro in a ViewPager with tab indicators, letting the user page forward with
 * a next button or leave early with skip. onCreate injects dependencies, wires the pager to the
 * inner adapter and both buttons to onClick, and marks the intro as seen straight away. A
 * page-change listener rewrites the button labels on the last slide and detaches skip there, where
 * next ends the flow. Both exits go through finishOnboarding, which opens FindActivity only when
 * this activity is the task root, so the app still has a screen to show.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class OnboardingActivity extends BaseActivity implements View.OnClickListener {

    ViewPager viewPager;
    TextView skipText;
    TextView nextText;
    RelativeLayout nextButton;
    RelativeLayout skipButton;
    @Inject
    AppPreferences controller;
    @Inject
    Tracker tracker;

    /**
     * Shared by the adapter count, the next-button bound and the last-slide check, so a new value
     * also needs a matching case in instantiateItem or that slide shows an unfilled layout.
     */
    private static final int NUMBER_OF_SLIDES = 3;

    @Override
    void trackScreen() {

        tracker.trackLinkout("OnboardingActivity");
    }

    public static Intent createIntent(Context context) {

        return new Intent(context, OnboardingActivity.class);
    }

    /**
     * Identity comparison against the stored layouts decides the action. With three slides, next
     * on item 0 moves to 1, next on item 1 moves to 2, and next on item 2 (NUMBER_OF_SLIDES - 1)
     * finishes instead of advancing.
     */
    @Override
    public void onClick(View v) {
        if (v == skipButton) {
            finishOnboarding();
        } else if (v == nextButton) {
            if (viewPager.getCurrentItem() < NUMBER_OF_SLIDES - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                finishOnboarding();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        ((JobsApplication) getApplication()).getComponent().inject(this);
        // The injection just above must happen before markIntroSeen at the end of this method,
        // which uses the injected controller.
        viewPager = (ViewPager) findViewById(R.id.activity_onboarding_viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.activity_onboarding_tab_indicator);
        OnboardingActivity.OnboardingSliderAdapter onboardingSliderAdapter = new OnboardingActivity.OnboardingSliderAdapter();
        viewPager.setAdapter(onboardingSliderAdapter);
        // Passing true lets the indicator refresh its tabs when the adapter's content changes, so
        // it keeps one tab per slide.
        tabLayout.setupWithViewPager(viewPager, true);
        skipButton = (RelativeLayout) findViewById(R.id.activity_onboarding_skip);
        nextButton = (RelativeLayout) findViewById(R.id.activity_onboarding_next);
        skipText = (TextView) findViewById(R.id.activity_onboarding_skip_text);
        nextText = (TextView) findViewById(R.id.activity_onboarding_next_text);
        skipButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Only onPageSelected acts; the two scroll callbacks are required by the interface but
        // left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

                // On the last slide the skip button is hidden and next becomes "get started"
                if (i == NUMBER_OF_SLIDES -1) {
                    skipText.setText("");
                    // Clearing the text alone would leave an invisible but clickable area, so the
                    // listener is removed too; the else branch re-attaches it when the user swipes
                    // back from the last slide.
                    skipButton.setOnClickListener(null);
                    nextText.setText(getString(R.string.get_started).toUpperCase());
                } else {
                    skipButton.setOnClickListener(OnboardingActivity.this);
                    nextText.setText(getString(R.string.next).toUpperCase());
                    skipText.setText(getString(R.string.skip_button).toUpperCase());
                }
            }
        });

        // Recorded on creation, not on finishing, so the intro counts as seen even if the user
        // leaves without reaching the end.
        controller.markIntroSeen();
    }

    /**
     * When onboarding was the first screen of its task, FindActivity is started before finishing
     * so the task does not end empty; otherwise finish returns to whatever opened this screen.
     */
    private void finishOnboarding() {
        if (isTaskRoot()) {
            startActivity(FindActivity.createIntent(this));
        }

        finish();
    }

    /**
     * Creates slide views on demand; the view itself serves as the page key, so isViewFromObject
     * is a plain identity check and destroyItem removes that same view.
     */
    public class OnboardingSliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            return NUMBER_OF_SLIDES;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A fresh layout is inflated on every call and filled by position; positions beyond 2
            // never arrive because getCount returns NUMBER_OF_SLIDES.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.onboarding_slider, null);

            ImageView Imageview = (ImageView) itemView.findViewById(R.id.onboarding_slider_image);

            switch (position) {

                case 0:

                    Imageview.setImageDrawable(ContextCompat.getDrawable(OnboardingActivity.this, R.drawable.intro_first));

                    TextView title1 = (TextView) itemView.findViewById(R.id.onboarding_slider_title);
                    title1.setText(getString(R.string.onboarding_first_title));
                    TextView desc1 = (TextView) itemView.findViewById(R.id.onboarding_slider_description);
                    desc1.setText(getString(R.string.onboarding_first_description));
                    break;

                case 1:

                    Imageview.setImageDrawable(ContextCompat.getDrawable(OnboardingActivity.this, R.drawable.intro_second));

                    TextView title2 = (TextView) itemView.findViewById(R.id.onboarding_slider_title);
                    title2.setText(getString(R.string.onboarding_second_title));
                    TextView desc2 = (TextView) itemView.findViewById(R.id.onboarding_slider_description);
                    desc2.setText(getString(R.string.onboarding_second_description));
                    break;

                case 2:

                    Imageview.setImageDrawable(ContextCompat.getDrawable(OnboardingActivity.this, R.drawable.intro_third));

                    TextView title3 = (TextView) itemView.findViewById(R.id.onboarding_slider_title);
                    title3.setText(getString(R.string.onboarding_third_title));
                    TextView desc3 = (TextView) itemView.findViewById(R.id.onboarding_slider_description);
                    desc3.setText(getString(R.string.onboarding_third_description));
                    break;
            }

            ViewPager vp = (ViewPager) container;
            // The adapter has to attach the view to the container itself, and the returned view is
            // the object later matched in isViewFromObject and destroyItem.
            vp.addView(itemView, 0);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager vp = (ViewPager) container;
            View view = (View) object;
            vp.removeView(view);
        }
    }
}
