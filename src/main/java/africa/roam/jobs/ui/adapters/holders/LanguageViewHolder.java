/*
 * Binds one spoken language into the shared edit/delete row, turning the stored language and level
 * ids into display names through the injected profile session. Delete and edit taps go to the
 * adapter's language listener along with the bound language.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.profile.Language;
import africa.roam.jobs.ui.adapters.LanguagesAdapter;

import android.view.View;

public class LanguageViewHolder extends EditDeleteViewHolder implements View.OnClickListener {
    private LanguagesAdapter.LanguageListener listener;
    private Language language;
    /**
     * Filled by the application component during construction, for example through
     * LanguageViewHolderInjector; bind needs it set before it runs.
     */
    ProfileSession languageService;

    public LanguageViewHolder(View itemView) {
        super(itemView);
        ((JobsApplication) itemView.getContext().getApplicationContext()).getComponent().inject(this);
    }

    @Override
    void setupClicks() {
        deleteView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    public void bind(Language language, LanguagesAdapter.LanguageListener listener) {
        showContent();
        this.listener = listener;
        this.language = language;
        // The language entry holds only ids; the names shown come from the session lookups.
        titleView.setText(languageService.getLanguageName(this.language.languageId));
        descriptionOneView.setText(languageService.getLanguageLevelName(this.language.languageLevelId));
        descriptionTwoView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == deleteView) {
            showLoading();
            listener.onDeleteLanguage(language);
        } else if (v == editView) {
            listener.onEditLanguage(language);
        }
    }
}
