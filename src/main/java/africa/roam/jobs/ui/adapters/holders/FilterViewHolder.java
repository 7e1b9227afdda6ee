/*
 * Shows the job count above the listings and, when filters are active, the preferred language as
 * the filter summary. A single method picks the count text and whether the options row is visible.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.core.AppPreferences;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

/**
 * This holder informs the user about the current state of the
 * filters on the Listings Recycler View.
 *
 */

public class FilterViewHolder extends RecyclerView.ViewHolder {
  TextView filterResultsView;
  TextView counterView;
  private final LinearLayout optionsContainer;


  public FilterViewHolder(final View view) {
    super(view);
    counterView = view.findViewById(R.id.results_filter_counter);
    optionsContainer = view.findViewById(R.id.filter_options);
    filterResultsView = view.findViewById(R.id.filter_results_text);
  }

  /**
   * hasFilters is a boxed Boolean, so passing null throws when it is unboxed. With filters the
   * filtered-count string is formatted with listingsCount and the language is shown; without
   * filters the total-count string is used and the options row is hidden.
   */
  public void bindFilterSummary(final Boolean hasFilters, final Context context, final int listingsCount, AppPreferences userSession) {

    if (hasFilters) {
      optionsContainer.setVisibility(View.VISIBLE);
      counterView.setText(
              String.format(context.getString(R.string.count_job_filtered_results), listingsCount));
      filterResultsView.setText(userSession.getPreferredLanguage());

    } else {
      optionsContainer.setVisibility(View.GONE);
      counterView.setText(String.format(context.getString(R.string.count_job_total), listingsCount));
    }

    //Hide when not filtered by language
    if(userSession.getPreferredLanguage() != null) {
      // This check runs last and overrides the branch above: an empty but non-null language hides
      // the options row even when hasFilters is true, while a null language leaves the earlier
      // choice in place.
      if (TextUtils.isEmpty(userSession.getPreferredLanguage())) {
        optionsContainer.setVisibility(View.GONE);
      }
    }
  }
}
