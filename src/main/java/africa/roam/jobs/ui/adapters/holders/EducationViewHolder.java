/*
 * Binds one education entry into the shared edit/delete row. The institution is the title, a
 * period-and-years line comes from helpers on the entry, and its free-text description fills the
 * second line. Taps on the two action views go to the adapter's listener with the bound entry, so
 * bind must have run first.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Education;
import africa.roam.jobs.ui.adapters.EducationAdapter;

import android.view.View;

public class EducationViewHolder extends EditDeleteViewHolder implements View.OnClickListener {

    private EducationAdapter.EducationListener listener;
    private Education education;

    public EducationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void setupClicks() {
        deleteView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    public void bind(Education education, EducationAdapter.EducationListener listener) {
        showContent();
        this.listener = listener;
        this.education = education;
        // Both helpers need the item view's context, and their results are joined with " | " into
        // one line.
        String periodAndYears = String.format("%s | %s", education.getDatePeriod(itemView.getContext()), education.getYearsAtEducation(itemView.getContext()));
        titleView.setText(education.institution);
        descriptionOneView.setText(periodAndYears);
        descriptionTwoView.setText(education.description);
    }

    @Override
    public void onClick(View v) {
        if (v == deleteView) {
            showLoading();
            listener.onEditClicked(education);
        } else if (v == editView) {
            listener.onDeleteClicked(education);
        }
    }
}
