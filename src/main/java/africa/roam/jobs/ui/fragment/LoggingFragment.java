/*
 * A dialog fragment base that has a Tracker injected in onCreate, before super.onCreate runs, and
 * on each resume passes the concrete subclass's simple name to trackLinkout.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.Tracker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

public class LoggingFragment extends AppCompatDialogFragment {
	Tracker logger;

	private void logScreenName() {
		logger.trackLinkout(getClass().getSimpleName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		logScreenName();
	}
}
