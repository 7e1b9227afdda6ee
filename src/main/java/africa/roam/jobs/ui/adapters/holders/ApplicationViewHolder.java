/*
 * Shows one job application as a card in a RecyclerView. bind copies an Enquiry's text into the
 * views and picks colours and backgrounds for the online pill, the assessment grade and the
 * status. It also stores the listing id, the assessment URL and the listener that onClick later
 * reads, so bind must run before any tap is handled. translateStatus turns two raw statuses into
 * display labels before the status colour is looked up, and setLabelledText builds the lines that
 * start with a bold label.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.Enquiry;
import africa.roam.jobs.support.ApplicationStatus;
import africa.roam.jobs.support.ExperienceLevel;
import africa.roam.jobs.ui.adapters.EnquiryAdapter.EnquiryListener;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

/**
 * This holder shows an application/enquiry.
 *
 */

public class ApplicationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  private final TextView companyNameView;
  private final TextView postedDateView;
  private final TextView jobTitleView;
  private final TextView jobDescriptionView;
  private final TextView applicationDateView;
  private final TextView salaryView;
  private final TextView statusView;
  private final TextView onlineStatusView;
  private final TextView assessmentView;
  private final LinearLayout assessmentContainer;
  private final RelativeLayout onlineStatusContainer;
  private final CardView cardView;

  /**
   * Set by bind and read by onClick; all four stay null until the first bind.
   */
  private EnquiryListener listener;
  private String statusText;
  private String listingId;
  /**
   * Assigned only in the pending branch of bind; onClick uses it only while the assessment view
   * shows the take-assessment label.
   */
  private String assessmentUrl;

  public ApplicationViewHolder(final View view) {
    super(view);
    companyNameView = view.findViewById(R.id.application_view_company_name);
    postedDateView = view.findViewById(R.id.application_view_posted_date);
    jobTitleView = view.findViewById(R.id.application_view_job_title);
    jobDescriptionView = view.findViewById(R.id.application_view_job_description);
    applicationDateView = view.findViewById(R.id.application_view_application_date);
    salaryView = view.findViewById(R.id.application_view_salary_expectation);
    statusView = view.findViewById(R.id.application_view_status);
    onlineStatusView = view.findViewById(R.id.application_view_online_status_text);
    assessmentView = view.findViewById(R.id.application_view_assessment);
    assessmentContainer = view.findViewById(R.id.application_view_assessment_parent);
    onlineStatusContainer = view.findViewById(R.id.application_view_online_status_container);
    cardView = view.findViewById(R.id.application_card_view);

    // Both taps go to the same onClick, which tells them apart by comparing view identity.
    cardView.setOnClickListener(this);
    assessmentView.setOnClickListener(this);
  }

  /**
   * Bind an enquiry/application to the view holder.
   *
   * @param enquiry The object being bound to represent an application.
   * @param listener The callbacks after click
   */

  public void bind(final Enquiry enquiry, final EnquiryListener listener) {

    // Kept in a field because it is both shown in upper case and used below to look up the status
    // colour, so the colour follows the translated label rather than the raw API value.
    statusText = translateStatus(itemView.getContext(), enquiry.getEnquiryStatusTitle());
    listingId = enquiry.getListingId();
    companyNameView.setText(enquiry.getAdvertiserTitle().trim());
    jobTitleView.setText(enquiry.getJobTitle());

    jobDescriptionView.setText(String.format("(%s)", enquiry.getListingCategory()));
    // The posted line and the application-date line both show getCreatedAt, each with its own
    // label.
    setLabelledText(
        itemView.getContext().getString(R.string.posted_on), null, enquiry.getCreatedAt(),
        postedDateView);
    setLabelledText(itemView.getContext().getString(R.string.application_date), null,
        enquiry.getCreatedAt(), applicationDateView);
    // Passing a currency puts it between label and value, e.g. "Salary USD 500" rather than
    // "Salary 500".
    setLabelledText(itemView.getContext().getString(R.string.salary_expectations), enquiry.getSalaryCurrency(),
        enquiry.getSalaryExpectation(), salaryView);
    statusView.setText(statusText.toUpperCase());

    //Display online pill
    if(enquiry.isOnline()) {
      onlineStatusContainer.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_online_border_round_corners));
      onlineStatusView.setText(itemView.getContext().getString(R.string.online).toUpperCase());
      setTextColorRes(onlineStatusView, R.color.online_green);
    } else {
      onlineStatusContainer.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_offline_border_round_corners));
      onlineStatusView.setText(itemView.getContext().getString(R.string.offline).toUpperCase());
      setTextColorRes(onlineStatusView, R.color.profile_delete_red);
    }

    //Construct assessment
    assessmentContainer.setVisibility(View.VISIBLE);
    // The grade text is mapped through ExperienceLevel to a colour resource; an empty or null
    // grade skips this and keeps whatever colour the view already had.
    if (!TextUtils.isEmpty(enquiry.getAssessmentTextGrade())) {
      ExperienceLevel experienceLevel =
              ExperienceLevel.fromLabel(enquiry.getAssessmentTextGrade());
      assessmentView.setTextColor(
              itemView.getResources().getColor(experienceLevel.getColorRes()));
    }


    // Three cases: a grade equal to the localized pending string shows the take-assessment label
    // and stores the URL; a null grade hides the whole assessment row; any other grade, including
    // an empty one, is shown as text.
    if (enquiry.getAssessmentTextGrade() != null
        && enquiry.getAssessmentTextGrade().equals(itemView.getContext().getString(R.string.pending))) {
      assessmentView.setText(R.string.take_assessment);
      assessmentUrl = enquiry.getAssessmentUrl();
    } else if (enquiry.getAssessmentTextGrade() == null) {
      assessmentContainer.setVisibility(View.GONE);
		} else {
      assessmentView.setText(enquiry.getAssessmentTextGrade());
    }
    ApplicationStatus applicationStatus = ApplicationStatus.valueOf(
            String.valueOf(ApplicationStatus.fromLabel(statusText)));
    setTextColorRes(statusView, applicationStatus.getColorRes());

    this.listener = listener;
  }

  /**
   * Joins the parts with single spaces and bolds only the label characters. For example, label
   * "Salary", currency "USD" and value "500" give "Salary USD 500" with characters 0 to 6 bold. A
   * null value is concatenated as the text "null".
   */
  public void setLabelledText(final String label, final String currency, final String value, final TextView valueView) {

    final String combinedValue = currency == null ? label +" " + value : label + " " + currency+ " " + value;
    final SpannableString spannedString = new SpannableString(combinedValue);

    spannedString.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    valueView.setText(spannedString);

  }

  /**
   * color is a colour resource id, resolved against the item view's context.
   */
  public void setTextColorRes(final TextView view, final int color) {
    view.setTextColor(ContextCompat.getColor(itemView.getContext(), color));
  }

  /**
   * Convert enquiry status into friendlier alternative.
   *
   * @param context Used to get string resources
   * @param statusString The API's status
   */
  public String translateStatus( final Context context, final String statusString) {

    // Matches against localized resource strings, so an API status equal to the all_applicants
    // text becomes "received" and one equal to not_suitable becomes "unsuccessful". Any other
    // status is returned unchanged. A null status throws a NullPointerException because equals is
    // called on it.
    if (statusString.equals(context.getString(R.string.all_applicants))) {
      return context.getString(R.string.received);
    } else if (statusString.equals(context.getString(R.string.not_suitable))) {
      return context.getString(R.string.unsuccessful);
    }

    return statusString;
  }

  @Override
  public void onClick(@NonNull final View view) {
    if (view == cardView) {
      listener.onEnquirySelected(listingId);

    } else if (view == assessmentView) {
      // A tap on a shown grade does nothing; the URL opens only when the label reads
      // take-assessment and a URL was stored.
      if (assessmentView.getText().equals(view.getContext()
          .getString(R.string.take_assessment)) && assessmentUrl != null) {
        listener.onEnquiryOpened(assessmentUrl);
      }
    }
  }
}
