/*
 * Runs an assessment inside a WebView, loading the URL held by AppPreferences. When a loaded
 * page's URL contains either of two exit endpoint strings, the assessment counts as finished. The
 * listing id is then recorded as applied, unless this is a new assessment, and the screen closes.
 * Back before that point asks for confirmation in a dialog. isFinished is shared between the page
 * callback and onBackPressed.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import mm.com.myjobs.R;

public class AssessmentWebViewActivity extends BaseActivity
{
    AppPreferences dataManager;

    Tracker analytics;

    /**
     * Set only when the launching intent carries a non-empty listing_id; otherwise it stays null
     * and isNewAssessment stays true.
     */
    private String listingId;
    /**
     * Reassigned on every finished page load, so it reflects only the most recent URL.
     */
    boolean isFinished = false;
    boolean isNewAssessment = true;

    @Override
    void trackScreen() {
        analytics.trackListingItem("AssessmentWebView", listingId);
    }

    @Override
    public void onBackPressed() {

        // addAppliedId receives the listing id only for an existing listing; for a new assessment
        // listingId is null and this call is skipped.
        if(isFinished) {
            if(!isNewAssessment)
                dataManager.addAppliedId(listingId);
            super.onBackPressed();
        }
        else {
            // Not finished yet: Back opens a confirmation dialog instead of leaving.
            final Dialog dialog = new Dialog(this, R.style.AssessmentCustomDialog);
            dialog.setContentView(R.layout.close_webview_dialog);
            Button cancelButton = dialog.findViewById(R.id.close_assessment);
            Button finishButton = dialog.findViewById(R.id.finish_assessment);
            // The close button leaves the screen without recording the listing as applied.
            cancelButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            AssessmentWebViewActivity.this.finish();
                        }
                    }
            );
            // The finish button only dismisses the dialog, so the user stays on the assessment
            // page.
            finishButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }
            );
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getApplication()).getComponent().inject(this);

        Intent intent = getIntent();
        // getExtras() is called without a check, so the launching intent has to carry a Bundle of
        // extras.
        String extra = intent.getExtras().getString("listing_id");
        if(!TextUtils.isEmpty(extra)) {
            isNewAssessment = false;
            listingId = intent.getExtras().getString("listing_id");
        }
        setContentView(R.layout.activity_assessment_webview);
        WebView webView = findViewById(R.id.assessment_webview);
        // Script, popup windows, DOM storage and the wide viewport are enabled for the assessment
        // page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For example, a URL containing the enquiry endpoint string sets isFinished to
                // true. A later page whose URL contains neither string sets it back to false.
                isFinished = url.contains(getString(R.string.exit_webview_url_endpoint_enquiry)) ||
                url.contains(getString(R.string.exit_webview_url_endpoint_login));
                if(isFinished) {
                    if(!isNewAssessment)
                        dataManager.addAppliedId(listingId);
                    // Finishing here skips the Back dialog, because the activity closes as soon as
                    // an exit URL loads.
                    AssessmentWebViewActivity.this.finish();
                }
            }
        });
        // With no URL from getAssessmentUrl(), the WebView stays blank and only Back leaves.
        if(dataManager.getAssessmentUrl()!=null)
            webView.loadUrl(dataManager.getAssessmentUrl());
        Toolbar toolbar = findViewById(R.id.activity_assessment_webview_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.assessment);
    }
}
