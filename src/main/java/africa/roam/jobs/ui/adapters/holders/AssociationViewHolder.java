/*
 * Shows up to three of the profile's associations on a profile card, or a hint when there are
 * none. bind hides every row first, fills rows in list order and keeps a reference to the list.
 * onClick maps the tapped row back to the same position in that list and hands that entry to the
 * ProfileListener, so the list must keep its order between bind and a tap. Taps on the card itself
 * and on the view-more link trigger separate listener calls.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Association;
import africa.roam.jobs.model.profile.AssociationList;
import africa.roam.jobs.ui.adapters.ProfileAdapter.ProfileListener;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

/**
 * Viewholder that deals with user association data.
 *
 */

public class AssociationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  private TextView titleView;
  private TextView hintView;

  private TextView lineOneTitleView;
  private TextView lineTwoTitleView;
  private TextView lineThreeTitleView;

  private TextView lineOneDescriptionView;
  private TextView lineTwoDescriptionView;
  private TextView lineThreeDescriptionView;
  private TextView viewMoreView;

  private LinearLayout hintContainer;

  private LinearLayout lineOneContainer;
  private LinearLayout lineTwoContainer;
  private LinearLayout lineThreeContainer;

  private CardView mainCard;

  //Model data
  private AssociationList associations;

  private ProfileListener listener;

  public AssociationViewHolder(final View view) {
    super(view);
    hintContainer = view.findViewById(R.id.pl_add_edit_layout_hint_container);

    lineOneContainer = view.findViewById(R.id.pl_add_edit_layout_line_one_container);
    lineTwoContainer = view.findViewById(R.id.pl_add_edit_layout_line_two_container);
    lineThreeContainer = view.findViewById(R.id.pl_add_edit_layout_line_three_container);


    titleView = view.findViewById(R.id.pl_add_edit_layout_title);
    hintView = view.findViewById(R.id.pl_add_edit_layout_hint);

    lineOneTitleView = view.findViewById(R.id.pl_add_edit_layout_line_one_title);
    lineTwoTitleView = view.findViewById(R.id.pl_add_edit_layout_line_two_title);
    lineThreeTitleView = view.findViewById(R.id.pl_add_edit_layout_line_three_title);

    lineOneDescriptionView = view.findViewById(R.id.pl_add_edit_layout_line_one_description);
    lineTwoDescriptionView = view.findViewById(R.id.pl_add_edit_layout_line_two_description);
    lineThreeDescriptionView = view.findViewById(R.id.pl_add_edit_layout_line_three_description);

    viewMoreView = view.findViewById(R.id.pl_add_edit_layout_view_more);
    mainCard = view.findViewById(R.id.pl_main_card);

    // Only the card gets its listener here; the rows and view-more get theirs in bind, and only
    // when there is data to show.
    mainCard.setOnClickListener(this);

  }

  public void bind(final ProfileViewModel profileViewModel, final ProfileListener listener) {
    this.listener = listener;
    // Kept so that onClick can fetch the tapped entry by row position.
    associations = profileViewModel.getProfile().associations;
    // Each bind starts from the empty state, with the hint shown and every row and view-more
    // hidden, so a reused holder never keeps rows from an earlier profile.
    hintContainer.setVisibility(View.VISIBLE);
    viewMoreView.setVisibility(View.GONE);
    lineOneContainer.setVisibility(View.GONE);
    lineTwoContainer.setVisibility(View.GONE);
    lineThreeContainer.setVisibility(View.GONE);

    // A null list, null data and an empty list all fall through to the hint branch.
    if (associations != null && associations.data != null && associations.data.size() > 0) {
      hintContainer.setVisibility(View.GONE);
      viewMoreView.setVisibility(View.VISIBLE);
      viewMoreView.setOnClickListener(this);

      // Counts entries so that the first three fill rows one to three. Later entries match no case
      // and are not shown on this card, e.g. five associations show only the first three.
      int index = 0;

      for(final Association association : associations.data){
        switch (index){
          case 0:
            lineOneContainer.setVisibility(View.VISIBLE);
            lineOneContainer.setOnClickListener(this);
            // The tag holds the association id, but onClick looks the entry up by position instead
            // of reading the tag.
            lineOneContainer.setTag(association.id);
            lineOneTitleView.setText(association.association);
            lineOneDescriptionView.setText(association.role);
            break;
          case 1:
            lineTwoContainer.setVisibility(View.VISIBLE);
            lineTwoContainer.setOnClickListener(this);
            lineTwoContainer.setTag(association.id);
            lineTwoTitleView.setText(association.association);
            lineTwoDescriptionView.setText(association.role);
            break;
          case 2:
            lineThreeContainer.setVisibility(View.VISIBLE);
            lineThreeContainer.setOnClickListener(this);
            lineThreeContainer.setTag(association.id);
            lineThreeTitleView.setText(association.association);
            lineThreeDescriptionView.setText(association.role);
            break;
        }
        index++;
      }

    } else {
      // The hint text is set only here, for the empty case.
      hintView.setText(itemView.getContext().getString(R.string.associations_card_hint));
    }
    titleView.setText(itemView.getContext().getString(R.string.associations));
  }

  @Override
  public void onClick(@NonNull final View view) {
    if (view == mainCard) {
      // A tap on the card calls onAddClicked2 whether or not any associations are shown.
      listener.onAddClicked2();
    } else if (view == lineOneContainer) {
      // A row has a click listener only after bind filled it, so its position existed in the list
      // at bind time.
      listener.onAssociationSelected(associations.data.get(0));
    } else if (view == lineTwoContainer) {
      listener.onAssociationSelected(associations.data.get(1));
    } else if (view == lineThreeContainer) {
      listener.onAssociationSelected(associations.data.get(2));
    } else if (view == viewMoreView) {
      // The view-more link is wired only when data exists, and it calls onEditSkills.
      listener.onEditSkills();
    }
  }

}
