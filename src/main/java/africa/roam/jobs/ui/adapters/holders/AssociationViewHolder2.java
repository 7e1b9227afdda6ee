/*
 * Binds one association into the shared edit/delete row and passes taps on the row's delete and
 * edit views to the adapter's listener, along with the bound association. bind must run before any
 * tap, because onClick reads the listener and association fields that bind sets.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Association;
import africa.roam.jobs.ui.adapters.AssociationsAdapter;

import android.view.View;

public class AssociationViewHolder2 extends EditDeleteViewHolder implements View.OnClickListener {

    private AssociationsAdapter.AssociationListener listener;
    private Association association;

    public AssociationViewHolder2(View itemView) {
        super(itemView);
    }

    @Override
    void setupClicks() {
        deleteView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    public void bind(Association association, AssociationsAdapter.AssociationListener listener) {
        showContent();
        this.listener = listener;
        this.association = association;
        titleView.setText(association.association);
        descriptionOneView.setText(association.role);
        // Associations show only a title and one description line, so the second line is hidden.
        descriptionTwoView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == deleteView) {
            // The row switches to its loading state before the listener is told; the next bind
            // call switches it back through showContent.
            showLoading();
            listener.onDeleteClicked(association);
        } else if (v == editView) {
            listener.onEditClicked(association);
        }
    }
}
