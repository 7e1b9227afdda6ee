/*
 * Shows the user's single CV from the injected ProfileSession, with add and change actions and a
 * progress overlay. The constructor injects the session through the application's component and
 * remembers the add button's layout text so it can be restored. bind reads the CV and the
 * session's ready flag. A tap on add or change first calls showProgress, which swaps the buttons
 * for a spinner, and then notifies the InputListener. The spinner stays until a later bind finds
 * isCvReady true.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.profile.CV;
import africa.roam.jobs.ui.base.InputListener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import mm.com.myjobs.R;

/**
 * CvViewHolder shows the user's CV data.
 *
 */

public class CvViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  private CardView cardView;
  private LinearLayout progressBar;
  private TextView progressMessageView;
  private TextView titleView;
  private TextView hintView;

  private TextView lineOneTitleView;
  private TextView lineOneDescriptionView;

  private TextView changeCvView;
  private TextView addCvView;

  private LinearLayout hintContainer;
  private LinearLayout lineOneContainer;

  //Model data

  private InputListener listener;

  /**
   * Filled by the component injection in the constructor, or set afterwards through
   * CvViewHolderInjector.
   */
  @Inject
  ProfileSession profileRepository;
  private String cvPath;
  /**
   * bind overwrites the add button's text with change_cv when a CV exists, so the layout's own
   * text is kept here and put back when there is none.
   */
  private CharSequence addCvLabel;

  public CvViewHolder(final View view) {
    super(view);
    ((JobsApplication) view.getContext().getApplicationContext()).getComponent().inject(this);

    cardView = view.findViewById(R.id.pl_cv_layout_card_view);
    progressBar = view.findViewById(R.id.pl_cv_layout_progress_bar);
    progressMessageView = view.findViewById(R.id.pl_cv_message_of_spinner);

    hintContainer = view.findViewById(R.id.pl_cv_layout_hint_container);
    lineOneContainer = view.findViewById(R.id.pl_cv_layout_line_one_container);

    titleView = view.findViewById(R.id.pl_cv_layout_title);
    hintView = view.findViewById(R.id.pl_cv_layout_hint);

    lineOneTitleView = view.findViewById(R.id.pl_cv_layout_line_one_title);
    lineOneDescriptionView = view.findViewById(R.id.pl_cv_layout_line_one_description);

    changeCvView = view.findViewById(R.id.pl_cv_layout_change_cv);
    addCvView = view.findViewById(R.id.pl_cv_layout_add_view);
    addCvLabel = addCvView.getText();

    addCvView.setOnClickListener(this);

  }

  /**
   * Greys the card, shows the spinner with the given message and hides both action buttons, so the
   * same action cannot be tapped twice while it is shown. It also calls setUpdating(false) on the
   * session.
   */
  private void showProgress(@StringRes int message) {
    progressMessageView.setText(message);
    profileRepository.setUpdating(false);
    cardView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_grey_solid_round_corners));
    progressBar.setVisibility(View.VISIBLE);
    changeCvView.setVisibility(View.GONE);
    addCvView.setVisibility(View.GONE);
  }

  public void bind(final InputListener listener) {
    this.listener = listener;
    // A null CV selects the hint branch below.
    final CV cv = profileRepository.getCv();

    hintContainer.setVisibility(View.VISIBLE);
    lineOneContainer.setVisibility(View.GONE);

    if (cv != null) {
      cvPath = cv.path;
      hintContainer.setVisibility(View.GONE);
      changeCvView.setVisibility(View.VISIBLE);
      changeCvView.setOnClickListener(this);
      // The tag carries the CV id, which onClick passes on as a String when the CV is changed.
      changeCvView.setTag(cv.id);
      addCvView.setText(itemView.getContext().getString(R.string.change_cv));

      lineOneContainer.setVisibility(View.VISIBLE);
      lineOneContainer.setOnClickListener(this);
      lineOneTitleView.setText(cv.title);
      lineOneDescriptionView.setText(cv.timestamp);
    } else {
      hintView.setText(itemView.getContext().getString(R.string.cv_card_hint));
      changeCvView.setVisibility(View.GONE);
      addCvView.setText(addCvLabel);
    }

    // The spinner is hidden only when the session reports the CV ready; otherwise both views keep
    // their current visibility, so an overlay started by showProgress survives rebinding.
    if(profileRepository.isCvReady()) {
      progressBar.setVisibility(View.GONE);
      addCvView.setVisibility(View.VISIBLE);
    }

    // After the title is set, the card background is reset to white, replacing the grey drawable
    // that showProgress applied.
    titleView.setText(itemView.getContext().getString(R.string.cv));

    //Reset card background
    cardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));

  }

  /**
   * The card and its title are always shown or hidden together.
   */
  public void setCardVisible(boolean isVisible) {
    if (isVisible) {
      cardView.setVisibility(View.VISIBLE);
      titleView.setVisibility(View.VISIBLE);
    } else {
      cardView.setVisibility(View.GONE);
      titleView.setVisibility(View.GONE);
    }
  }


  @Override
  public void onClick(@NonNull final View view) {
    // add calls onDismiss, the row calls onValueSelected with the stored path, and change calls
    // onQueryChanged with the CV id from the tag; the two actions show the spinner first.
    if(view == addCvView){
      showProgress(R.string.cv_card_add);
      listener.onDismiss();
    } else if (view == lineOneContainer) {
      listener.onValueSelected(cvPath);
    } else if (view == changeCvView) {
      showProgress(R.string.cv_card_delete);
      listener.onQueryChanged(String.valueOf(view.getTag()));
    }
  }

}
