/*
 * Fills an edit/delete card with one experience. The title line joins job title and employer, the
 * subtitle holds location, date period and years at the job, and the description goes underneath.
 * bind stores the experience and listener so onClick can report which item was tapped.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Experience;
import africa.roam.jobs.ui.adapters.ExperiencesAdapter.ExperienceListener;

import android.view.View;

import mm.com.myjobs.R;

public class ExperienceViewHolder extends EditDeleteViewHolder implements View.OnClickListener {

    private ExperienceListener listener;
    private Experience experience;

    public ExperienceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void setupClicks() {
        deleteView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    /**
     * showContent comes first because the holder may be recycled from a card left in its loading
     * state.
     */
    public void bind(Experience experience, ExperienceListener listener) {
        this.showContent();

        this.listener = listener;
        this.experience = experience;

        // Job title, the localized apply_at string and the employer, joined by single spaces.
        String title = String.format("%s %s %s",
                experience.title,
                itemView.getContext().getString(R.string.apply_at),
                experience.employer);
        // Three parts separated by " | "; a null field prints as the text null, since %s formats
        // null that way.
        String subtitle = String.format("%s | %s | %s",
                experience.locationOther,
                experience.getDatePeriod(itemView.getContext()),
                experience.getYearsAtJob(itemView.getContext()));

        titleView.setText(title);
        descriptionOneView.setText(subtitle);
        descriptionTwoView.setText(experience.description);

    }

    @Override
    public void onClick(View view) {
        // A tap on the delete view switches the card to its loading look before the listener is
        // called.
        if(view == deleteView){
            showLoading();
            listener.onEditExperience(experience);
        } else if(view == editView){
            listener.onDeleteExperience(experience);
        }
    }
}
