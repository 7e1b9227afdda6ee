/*
 * Edits or creates one Portfolio through a title field and a link field, then asks for it to be
 * saved over EventBus. onCreate reads the Portfolio from the "PORTFOLIO" argument, onViewCreated
 * copies it into the fields, and a save click validates, writes the field text back into that same
 * object and posts a PortfolioSaveRequest. The fragment listens for replies only between onResume
 * and onPause: LinkFormatInvalidEvent hides the progress overlay and shows a toast, while
 * PortfolioSavedEvent hides it and goes back.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.LinkFormatInvalidEvent;
import africa.roam.jobs.eventbus.events.PortfolioSavedEvent;
import africa.roam.jobs.eventbus.events.PortfolioSaveRequest;
import africa.roam.jobs.model.profile.Portfolio;
import africa.roam.jobs.ui.OverviewActivity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PortfolioAddEditFragment extends ValidatedFormFragment implements View.OnClickListener {
	private boolean isEditing = false;

	private TextInputEditText titleInput, linkInput;
	private RelativeLayout saveButton;
	private TextView hintView;
	private RelativeLayout progressBar;
	private Portfolio portfolio;

	/**
	 * Checks both fields without stopping at the first failure, so each invalid field gets its own
	 * error, and copies each valid value into portfolio as it goes; e.g. title "Blog" with link
	 * "abc" stores the title, flags the link and returns false, leaving the portfolio partly
	 * updated.
	 */
	private boolean validateInputs() {
		boolean isValid = true;

		if (titleInput.getText().toString().isEmpty()) {
			titleInput.setError(getString(R.string.profile_basic_required));
			isValid = false;
		} else {
			portfolio.setTitle(titleInput.getText().toString());
		}

		if (linkInput.getText().toString().isEmpty()) {
			linkInput.setError(getString(R.string.profile_basic_required));
			isValid = false;
		} else if (Patterns.WEB_URL.matcher(linkInput.getText().toString()).matches()) {
			portfolio.setLink(linkInput.getText().toString());
		} else {
			isValid = false;
			linkInput.setError(getString(R.string.valid_url_error));
		}

		return isValid;
	}

	/**
	 * Arguments are set only when a portfolio is given.
	 */
	public static PortfolioAddEditFragment newInstance(Portfolio portfolio) {
		PortfolioAddEditFragment f = new PortfolioAddEditFragment();
		Bundle args = new Bundle();
		if (portfolio != null) {
			args.putParcelable("PORTFOLIO", portfolio);
			f.setArguments(args);
		}
		return f;
	}

	private void populateFields() {
		if (isEditing) {
			((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.edit_profile));
			hintView.setVisibility(View.GONE);
		} else {
			((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.add_new_section));
		}
		titleInput.setText(portfolio.getTitle());
		linkInput.setText(portfolio.getLink());
	}

	private void setProgressVisible(boolean visible) {
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments().containsKey("PORTFOLIO")) {
			portfolio = getArguments().getParcelable("PORTFOLIO");
			// A portfolio with a null title counts as new, so the add title is shown and the save
			// request is marked as an addition.
			isEditing = portfolio.getTitle() != null;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
	               final ViewGroup container,
	               final Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_portfolio_add_edit,
				container,
				false);
		hintView = layout.findViewById(R.id.fragment_portfolio_add_edit_hint);
		progressBar = layout.findViewById(R.id.fragment_portfolio_add_edit_progress_bar);
		titleInput = layout.findViewById(R.id.fragment_portfolio_add_edit_title);
		linkInput = layout.findViewById(R.id.fragment_portfolio_add_edit_link);
		saveButton = layout.findViewById(R.id.fragment_portfolio_add_edit_save);
		saveButton.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (portfolio != null) {
			populateFields();
		}
	}

	@Override
	public boolean validateInput() {
		// Flags unsaved changes when either field differs from the portfolio
		if (!dismissOnBack) {
			// The inherited dismissOnBack flag is sticky: once set it stays true until a
			// successful save clears it in onClick.
			if (!titleInput.getText().toString().equals(portfolio.getTitle())) {
				dismissOnBack = true;
			} else if (!linkInput.getText().toString().equals(portfolio.getLink())) {
				dismissOnBack = true;
			}
		}

		return dismissOnBack;
	}

	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			if (validateInputs()) {
				// Cleared before posting so the next validateInput call compares again; since
				// validateInputs just wrote the field text into portfolio, that comparison finds
				// no difference.
				dismissOnBack = false;
				setProgressVisible(true);
				List<Portfolio> portfolios = new ArrayList<>(1);
				portfolios.add(portfolio);
				// The request takes a list, so the single portfolio is wrapped; the boolean is
				// true when adding rather than editing.
				EventBus.getDefault().post(new PortfolioSaveRequest(portfolios, !isEditing));
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LinkFormatInvalidEvent event) {
		setProgressVisible(false);
		Toast.makeText(getActivity(),
				getString(R.string.link_format_invalid),
				Toast.LENGTH_SHORT).show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PortfolioSavedEvent event) {
		setProgressVisible(false);
		// After a confirmed save, the form closes by running the activity's back handling.
		getActivity().onBackPressed();
	}
}
