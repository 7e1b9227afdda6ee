/*
 * Header row for a listings screen, with a heading, a hint and an optional guidelines link that
 * opens a dialog. The dialog and its OK button are kept in fields, so one click handler can both
 * open the dialog from the link and close it from the button.
 */
package africa.roam.jobs.ui.adapters.holders;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class ListingsHeaderViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private final TextView headerView;
    private final TextView hintView;
    private final TextView guidelinesView;
    private Dialog dialog;
    private Button okButton;

    public ListingsHeaderViewHolder(View itemView) {
        super(itemView);

        headerView = itemView.findViewById(R.id.fragment_listings_header_text);
        hintView = itemView.findViewById(R.id.fragment_listings_header_hint);
        guidelinesView = itemView.findViewById(R.id.fragment_listings_guidelines);
    }

    /**
     * showGuidelines is a boxed Boolean, so a null value throws when the if unboxes it.
     */
    public void bind(String header, String hint, Boolean showGuidelines) {
        headerView.setText(header);
        // setHint is used, so the hint shows only while the view has no text of its own.
        hintView.setHint(hint);

        // The click listener is attached only when the link is shown; a later hidden bind leaves
        // it attached but makes the view GONE.
        if (showGuidelines) {
            guidelinesView.setVisibility(View.VISIBLE);
            guidelinesView.setOnClickListener(this);
        } else {
            guidelinesView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        // The visibility check ignores clicks while the link is hidden; each open builds a new
        // Dialog and replaces the stored one.
        if(view == guidelinesView && guidelinesView.getVisibility() == View.VISIBLE){
            dialog = new Dialog(view.getContext(), R.style.AssessmentCustomDialog);
            dialog.setContentView(R.layout.application_status_dialog);

            okButton = dialog.findViewById(R.id.got_it);
            okButton.setOnClickListener(this);

            dialog.show();
        } else if(view == okButton){
            dialog.dismiss();
        }

    }
}
