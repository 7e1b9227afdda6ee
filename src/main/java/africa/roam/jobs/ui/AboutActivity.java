package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.SocialLinkType;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import mm.com.myjobs.R;

/**
 * Shows the app's social links, contact detail and version.
 */
public class AboutActivity extends BaseActivity
{

	AppPreferences dataManager;

	Tracker analytics;

	LinearLayout dynamicView;

	@Override
	void trackScreen()
	{
		analytics.trackLinkout("AboutActivity");
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((JobsApplication) getApplication()).getComponent().inject(this);
		setContentView(R.layout.activity_about);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		dynamicView = findViewById(R.id.dynamic_view);
		// A row is added only for social types whose URL is non-empty. Rows appear in
		// SocialLinkType.values() order.
		for(final SocialLinkType type: SocialLinkType.values())
		{
			if(!TextUtils.isEmpty(type.getUrl(dataManager)))
			{
                // get layout
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_social_layout, dynamicView, false);
                //setting social type
                ((TextView)linearLayout.findViewById(R.id.item_about_header)).setText(getString(type.getLabelRes()));
                // bind link
                showLinkRow(type.getUrl(dataManager), linearLayout, (TextView)linearLayout.findViewById(R.id.item_about_link));
                // add to view
				dynamicView.addView(linearLayout);
			}
		}

		// The contact row shows the region code and is hidden when that code is empty.
		showLinkRow(dataManager.getContactDetails(), (LinearLayout) findViewById(R.id.display_contact_details), (TextView) findViewById(R.id.contact_detail));

		try
		{
			// Reading this app's own package info is not expected to fail. If it does, the error
			// is logged and the version text keeps its layout default.
			final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			final String versionName = packageInfo.versionName;
			final int versionCode = packageInfo.versionCode;

			final TextView textView = findViewById(R.id.textViewText3);
			// The layout may lack this view, so it is checked before use.
			if (textView != null)
			{
				textView.setText(versionName + " (Rev. " + versionCode + ")");
			}
		}
		catch (final PackageManager.NameNotFoundException e)
		{
			Logger.logWithThrowable(Log.ERROR, "AboutActivity", e.getMessage(), e);
			e.printStackTrace();
		}

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		final int id = item.getItemId();

		// The up arrow just finishes this screen rather than navigating to a declared parent.
		if (id == android.R.id.home)
		{
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the given LinearLayout with the text set on its TextView, or hides the layout when the text is empty.
	 * @param item the text to show
	 * @param linearLayout the row holding the label and the text
	 * @param textView the view the text is set on
	 */
	private void showLinkRow(final String item, LinearLayout linearLayout, TextView textView) {
		// if there is text show it
		if(!TextUtils.isEmpty(item))
		{
			// show parent
			linearLayout.setVisibility(View.VISIBLE);
			// add link
			textView.setText(item);
		}
		// else hide the parent
		else {
			// GONE rather than INVISIBLE, so a hidden row takes no space.
			linearLayout.setVisibility(View.GONE);
		}
	}
}
