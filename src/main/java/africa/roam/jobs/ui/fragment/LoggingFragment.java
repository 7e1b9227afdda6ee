package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.Tracker;

import android.os.Bundle;

import androidx.appcompat.app.j_2;

public class LoggingFragment extends j_2 {
	Tracker logger;

	private void logScreenName() {
		logger.trackLinkout(getClass().getSimpleName());
	}

	@Override
	public void A1(Bundle savedInstanceState) {
		((JobsApplication) s0().getApplication()).getComponent().inject(this);
		super.A1(savedInstanceState);
	}

	@Override
	public void V1() {
		super.V1();
		logScreenName();
	}
}
