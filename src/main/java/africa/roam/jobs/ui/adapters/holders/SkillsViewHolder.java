package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Education;
import africa.roam.jobs.model.profile.EducationList;
import africa.roam.jobs.ui.adapters.ProfileAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.view.View;

import mm.com.myjobs.R;

/**
 * Profile card previewing up to three education entries. Tapping the card adds an entry, tapping
 * a line opens that entry, and "view more" opens the education list.
 */
public class SkillsViewHolder extends PreviewCardViewHolder<Education> {

    public SkillsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each line shows the institution, then the qualification and the period.
     */
    public void bind(ProfileViewModel profile, ProfileAdapter.ProfileListener listener) {
        EducationList educations = profile.getProfile().educations;
        bind(educations != null ? educations.data : null, listener, R.string.education_card_hint, R.string.education);
    }

    @Override
    protected String titleOf(Education item) {
        return item.institution;
    }

    @Override
    protected String descriptionOf(Education item) {
        return String.format("%s | %s", item.qualification, item.getDatePeriod(itemView.getContext()));
    }

    @Override
    protected void onCardClicked() {
        listener.onAddClicked();
    }

    @Override
    protected void onItemClicked(Education item) {
        listener.onEducationSelected(item);
    }

    @Override
    protected void onViewMoreClicked() {
        listener.onAddSkill();
    }
}
