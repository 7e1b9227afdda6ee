package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.profile.Language;
import africa.roam.jobs.model.profile.LanguageList;
import africa.roam.jobs.ui.adapters.ProfileAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.view.View;

import javax.inject.Inject;

import mm.com.myjobs.R;

/**
 * Profile card previewing up to three languages. Tapping the card adds a language, tapping a line
 * opens that language, and "view more" opens the language list. Ids are shown as text looked up
 * through the injected session.
 */
public class CareerSummaryEditViewHolder extends PreviewCardViewHolder<Language> {

    /**
     * Package-private so CareerSummaryEditViewHolderInjector can set it. It is filled in the
     * constructor, before any bind.
     */
    @Inject
    ProfileSession lookups;

    public CareerSummaryEditViewHolder(View itemView) {
        super(itemView);
        ((JobsApplication) itemView.getContext().getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Each line shows the language with its proficiency under it.
     */
    public void bind(ProfileViewModel profile, ProfileAdapter.ProfileListener listener) {
        LanguageList languages = profile.getProfile().languages;
        bind(languages != null ? languages.data : null, listener, R.string.lang_skills_card_hint, R.string.languages);
    }

    @Override
    protected String titleOf(Language item) {
        return item.languageId != null ? lookups.getLanguageName(item.languageId) : "";
    }

    @Override
    protected String descriptionOf(Language item) {
        return item.languageLevelId != null ? lookups.getLanguageLevelName(item.languageLevelId) : "";
    }

    @Override
    protected void onCardClicked() {
        listener.onAddLanguage();
    }

    @Override
    protected void onItemClicked(Language item) {
        listener.onLanguageSelected(item);
    }

    @Override
    protected void onViewMoreClicked() {
        listener.onEditProfilePicture();
    }
}
