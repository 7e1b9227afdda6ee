package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Certification;
import africa.roam.jobs.model.profile.CertificationList;
import africa.roam.jobs.ui.adapters.ProfileAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.view.View;

import mm.com.myjobs.R;

/**
 * Profile card previewing up to three certifications and awards. Tapping the card adds one,
 * tapping a line opens that entry, and "view more" opens the certifications list.
 */
public class ProfileSummaryViewHolder extends PreviewCardViewHolder<Certification> {

    public ProfileSummaryViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each line shows the title, then the type and the year received.
     */
    public void bind(ProfileViewModel profile, ProfileAdapter.ProfileListener listener) {
        CertificationList certifications = profile.getProfile().certifications;
        bind(certifications != null ? certifications.data : null, listener, R.string.certs_awards_card_hint, R.string.certs_and_awards);
    }

    @Override
    protected String titleOf(Certification item) {
        return item.title;
    }

    @Override
    protected String descriptionOf(Certification item) {
        return String.format("%s | %s", item.getType(), item.getYearReceived());
    }

    @Override
    protected void onCardClicked() {
        listener.onAddClicked3();
    }

    @Override
    protected void onItemClicked(Certification item) {
        listener.onCertificationSelected(item);
    }

    @Override
    protected void onViewMoreClicked() {
        listener.onEditCareerSummary();
    }
}
