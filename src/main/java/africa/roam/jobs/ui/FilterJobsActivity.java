/*
 * Hosts the job filter screen: a toolbar with up navigation, a search bar, an add-filter button
 * and a search button, with PreviousSearchFragment placed in the container at creation. As a
 * HintListener and LoadingListener it exposes two callbacks. setSearchHidden switches between a
 * search-button-only layout and the full row, and setSearchHint changes the search bar's hint.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.listeners.HintListener;
import africa.roam.jobs.callbacks.LoadingListener;
import africa.roam.jobs.ui.fragment.PreviousSearchFragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class FilterJobsActivity extends BaseActivity implements LoadingListener, HintListener {

  @Inject Tracker analytics;

  private EditText searchBar;
  private Button addFilterButton;
  private Button searchFilterButton;

  /**
   * When hidden, the search bar and add-filter button are GONE and the search button spans the
   * full width. When shown, both return, and the search button gets width 0 with weight 1 so it
   * takes its share of the row's leftover space.
   */
  @Override
  public void setSearchHidden(boolean searchHidden) {
    if (searchHidden) {
      applyButtonLayout(View.GONE, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, null);
    } else {
      applyButtonLayout(View.VISIBLE, 0, LayoutParams.WRAP_CONTENT, 1f);
    }
  }

  @Override void trackScreen() {
    analytics.trackLinkout("FilterJobsActivity");
  }


  /**
   * The new params replace the button's old ones, so the margins must be set again on every call.
   * The int cast drops the fraction of the pixel dimension. A null weight selects the constructor
   * without weight.
   */
  public void applyButtonLayout(int visibility, int width, int height, Float weight) {
    searchBar.setVisibility(visibility);
    addFilterButton.setVisibility(visibility);
    LinearLayout.LayoutParams layoutParams = (weight != null) ? new LinearLayout.LayoutParams(width, height, weight)
        : new LinearLayout.LayoutParams(width, height);
    int margin = (int) getResources().getDimension(R.dimen.button_margin);
    layoutParams.setMargins(margin, margin, margin, margin);
    searchFilterButton.setLayoutParams(layoutParams);
  }

  @Override public void setSearchHint(int id) {
    searchBar.setHint(id);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_job_filters);
    ((JobsApplication) getApplication()).getComponent().inject(this);

    searchBar = (EditText) findViewById(R.id.filter_search_bar);
    addFilterButton = (Button) findViewById(R.id.add_filter);
    searchFilterButton = (Button) findViewById(R.id.search_filter_button);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_filter_jobs);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    // replace rather than add leaves PreviousSearchFragment as the only fragment in the container.
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.replace(R.id.container, new PreviousSearchFragment());
    ft.commit();
  }
}
