/*
 * Base holder for profile cards that show a title, two description lines and edit/delete actions,
 * with a normal look and a loading look. The constructor looks up every view, then calls
 * setupClicks. Subclasses therefore wire their listeners there. Because that call runs from the
 * base constructor, subclass field initializers and constructor bodies have not yet run, so only
 * the inherited views may be used inside it.
 */
package africa.roam.jobs.ui.adapters.holders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

abstract class EditDeleteViewHolder extends RecyclerView.ViewHolder {

    private CardView cardView;
    private ProgressBar progressBar;
    TextView deleteView;
    TextView editView;
    TextView titleView;
    TextView descriptionOneView;
    TextView descriptionTwoView;

    public EditDeleteViewHolder(View itemView) {
        super(itemView);

        cardView = itemView.findViewById(R.id.profile_edit_delete_layout_card_view);
        progressBar = itemView.findViewById(R.id.profile_edit_delete_layout_progress_bar);
        deleteView = itemView.findViewById(R.id.profile_edit_delete_layout_delete);
        editView = itemView.findViewById(R.id.profile_edit_delete_layout_edit);
        titleView = itemView.findViewById(R.id.profile_edit_delete_layout_title);
        descriptionOneView = itemView.findViewById(R.id.profile_edit_delete_layout_description_one);
        descriptionTwoView = itemView.findViewById(R.id.profile_edit_delete_layout_description_two);

        setupClicks();
    }

    /**
     * Undoes each change showLoading makes; call it on bind so a recycled holder left loading by
     * an earlier click looks normal again.
     */
    void showContent(){
        editView.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        cardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
    }

    /**
     * Switches to a grey rounded background, shows the progress bar and hides both actions.
     */
    void showLoading(){
        cardView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_grey_solid_round_corners));
        progressBar.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.GONE);
        editView.setVisibility(View.GONE);
    }

    /**
     * Runs from the base constructor, before the subclass constructor body.
     */
    abstract void setupClicks();

}
