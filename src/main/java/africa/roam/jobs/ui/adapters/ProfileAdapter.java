/*
 * Lays out the profile screen as twelve fixed rows, one section each, from a ProfileViewModel.
 * getItemViewType returns the position, so each row has its own view type. onCreateViewHolder
 * picks a section's holder by type, and onBindViewHolder casts it back by position without ever
 * meeting another section's holder. Section holders receive the shared ProfileViewModel and the
 * single ProfileListener on bind, and setProfile swaps the model and redraws every row. Row 0
 * offers a return to the job application and is built from the activity and listing instead.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.profile.Association;
import africa.roam.jobs.model.profile.Certification;
import africa.roam.jobs.model.profile.Education;
import africa.roam.jobs.model.profile.Experience;
import africa.roam.jobs.model.profile.Language;
import africa.roam.jobs.model.profile.Portfolio;
import africa.roam.jobs.ui.adapters.holders.ApplyJobViewHolder;
import africa.roam.jobs.ui.adapters.holders.AssociationViewHolder;
import africa.roam.jobs.ui.adapters.holders.CareerSummaryEditViewHolder;
import africa.roam.jobs.ui.adapters.holders.CvViewHolder;
import africa.roam.jobs.ui.adapters.holders.ExperienceViewHolder2;
import africa.roam.jobs.ui.adapters.holders.JobSkillsViewHolder;
import africa.roam.jobs.ui.adapters.holders.PictureViewHolder;
import africa.roam.jobs.ui.adapters.holders.PortfolioViewHolder2;
import africa.roam.jobs.ui.adapters.holders.ProfileSummaryViewHolder;
import africa.roam.jobs.ui.adapters.holders.ProgressViewHolder;
import africa.roam.jobs.ui.adapters.holders.SkillsViewHolder;
import africa.roam.jobs.ui.adapters.holders.SummaryViewHolder;
import africa.roam.jobs.ui.base.InputListener;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by setProfile. Every section bind reads it, so a new model shows on all rows after
     * the redraw.
     */
    private ProfileViewModel profile;

    private  final Activity activity;

    /**
     * Used only to build the row 0 holder when it is created.
     */
    private final Listing listing;

    public ProfileAdapter(ProfileViewModel profile, Activity activity, Listing listing) {
        this.profile  = profile;
        this.activity = activity;
        this.listing  = listing;
    }

    /**
     * Null until setListener is called. Sections bound before then receive null, and later binds
     * pick up the new value.
     */
    private ProfileListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Row 0 has no case because its holder takes everything it needs when onCreateViewHolder
        // builds it, so binding it does nothing.
        switch (position) {
            // Section rows start at 1, in the same order as the cases in onCreateViewHolder.
            case 1:
                ((PictureViewHolder) holder).bind(this.profile, this.listener);
                break;

            case 2:
                ((ProgressViewHolder) holder).bind(this.profile);
                break;

            case 3:
                ((SummaryViewHolder) holder).bind(this.profile, this.listener);
                break;

            case 4:
                ((ExperienceViewHolder2) holder).bind(profile, listener);
                break;

            case 5:
                ((PortfolioViewHolder2) holder).bind(profile, listener);
                break;

            case 6:
                ((JobSkillsViewHolder) holder).bind(profile, listener);
                break;

            case 7:
                ((AssociationViewHolder) holder).bind(profile, listener);
                break;

            case 8:
                ((SkillsViewHolder) holder).bind(profile, listener);
                break;

            case 9:
                ((CareerSummaryEditViewHolder) holder).bind(profile, listener);
                break;
            // The CV row gets only the listener, not the profile.
            case 10:
                ((CvViewHolder) holder).bind(this.listener);
                break;

            case 11:
                ((ProfileSummaryViewHolder) holder).bind(profile, listener);
                break;

            default:
                break;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // default shares case 1, so an unknown view type still yields a picture holder. With 12
        // rows and the type equal to the position, types run from 0 to 11.
        switch (viewType) {
            default:
            case 1:
            {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_profile_picture_layout, parent, false);
                return new PictureViewHolder(view);
            }

            case 2:
            {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.profile_progress_percentage_layout, parent, false);
                return new ProgressViewHolder(view);
            }

            case 3:
            {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_career_summary_layout, parent, false);
                return new SummaryViewHolder(view);
            }

            case 4:
            {
                // Sections 4, 5, 7, 8, 9 and 11 share pl_add_edit_layout and differ only in the
                // holder that fills it.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_add_edit_layout, parent, false);
                return new ExperienceViewHolder2(view);
            }

            case 5:
            {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_add_edit_layout, parent, false);
                return new PortfolioViewHolder2(view);
            }
            case 6:
            {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_job_skills_layout, parent, false);
                return new JobSkillsViewHolder(view);
            }

            case 7:
            {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_add_edit_layout, parent, false);
                return new AssociationViewHolder(view);
            }
            case 8:
            {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_add_edit_layout, parent, false);
                return new SkillsViewHolder(view);
            }

            case 9:
            {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_add_edit_layout, parent, false);
                return new CareerSummaryEditViewHolder(view);
            }

            case 10:
            {
                View cvView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_physical_cv_layout, parent, false);
                return new CvViewHolder(cvView);
            }

            case 11:
            {
                View cvView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_add_edit_layout, parent, false);
                return new ProfileSummaryViewHolder(cvView);
            }

            // Row 0 is listed last but is matched like any other case; the position of default
            // does not affect matching.
            case 0: // return to apply viewholder
                View returnToApplyView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pl_return_to_apply_layout, parent, false);
                // The holder gets the constructor's listing once, at creation.
                return new ApplyJobViewHolder(returnToApplyView, activity, this.listing);

        }
    }

    public void setProfile(ProfileViewModel profile) {

        this.profile = profile;

        // Notifies a full change because every section binds from the new model.
        notifyDataSetChanged();

    }

    public void setListener(ProfileListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on the profile's contents.
        return 12;
    }

    @Override
    public int getItemViewType(int position) {

        // Maps each position to an identical view type; changing this would break the
        // position-based casts in onBindViewHolder.
        return position;
    }

    /**
     * One listener serves all sections. It carries add, edit and select callbacks for each part of
     * the profile, plus profile-level events such as onProfileChanged and onSaveProfile, on top of
     * InputListener's methods.
     */
    public interface ProfileListener extends InputListener {

        void onPortfolioSelected(Portfolio item);

        void onExperienceSelected(Experience experience);

        void onAddClicked();

        void onAddCareerSummary();

        void onAddLanguage();

        void onAddClicked2();

        void onAddSkill();

        void onLanguageSelected(Language language);

        void onCertificationSelected(Certification certification);

        void onAddClicked3();

        void onAssociationSelected(Association association);

        void onAddPortfolio();

        void onEducationSelected(Education education);

        void onEditProfilePicture();

        void onAddExperience();

        void onSectionChanged(int index);

        void onProfileChanged(ProfileViewModel profile);

        void onEditSummary();

        void onEditSkills();

        void onSaveProfile();

        void onEditCareerSummary();

        /**
         * Identifies the skill by its string id rather than by an object.
         */
        void onSkillRemoved(String skillId);
    }
}
