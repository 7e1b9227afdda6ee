/*
 * Binds one certification into the shared edit/delete row. The title is shown on the first line,
 * and the capitalised type and the year received are joined into the next. Taps on the row's two
 * action views go to the adapter's listener, using the listener and certification that bind
 * stored.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Certification;
import africa.roam.jobs.ui.adapters.CertificationsAdapter;

import android.view.View;

public class CertificationViewHolder extends EditDeleteViewHolder implements View.OnClickListener {

    private CertificationsAdapter.CertificationListener listener;
    private Certification certification;

    public CertificationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void setupClicks() {
        deleteView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    public void bind(Certification certification, CertificationsAdapter.CertificationListener listener) {
        showContent();
        this.listener = listener;
        this.certification = certification;
        titleView.setText(certification.title);
        String formatted = certification.getType();
        // Upper-cases only the first character and lower-cases the rest, so "PROFESSIONAL" becomes
        // "Professional". An empty type makes substring(0, 1) throw, and a null type fails one
        // line earlier.
        formatted = formatted.substring(0, 1).toUpperCase() + formatted.substring(1).toLowerCase();
        descriptionOneView.setText(String.format("%s | %s", formatted, certification.getYearReceived()));
        descriptionTwoView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == deleteView) {
            showLoading();
            listener.onEditClicked(certification);
        } else if (v == editView) {
            listener.onViewCertification(certification);
        }
    }
}
