/*
 * Hosts a ProfileFragment in a toolbar screen and routes back presses and file-permission results
 * to it. createIntent sets a LAUNCH_EDIT flag; onCreate reads that flag plus an optional
 * serialized EDIT_PROFILE form state, and picks the factory that carries the form's listing when
 * that state is present. onBackPressed inspects the fragment's child fragments to decide between
 * default back handling, returning to the listing content, or warning about unsaved edits through
 * showUnsavedChangesDialog. With no content fragment, the screen closes, starting FindActivity
 * first if it is the task root.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.eventbus.events.PermissionDeniedEvent;
import africa.roam.jobs.ui.fragment.ProfileFragment;
import africa.roam.jobs.ui.fragment.ProfileFragment2;
import africa.roam.jobs.ui.fragment.ValidatedFormFragment;
import africa.roam.jobs.ui.profile.ApplicationFormState;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;

public class OverviewActivity extends BaseActivity {

    @Inject
    Tracker tracker;

    /**
     * Set only when the intent carries EDIT_PROFILE; otherwise it stays null.
     */
    ApplicationFormState profile;

    private ProfileFragment contentFragment;

    /**
     * OK discards the edit form by returning the fragment to its listing content; Cancel only
     * dismisses the dialog, leaving the user on the form.
     */
    private void showUnsavedChangesDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.error_unsaved_changes));
        dialogBuilder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                contentFragment.showListingContent();
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialogBuilder.create().show();
    }

    /**
     * onCreate reads LAUNCH_EDIT back with a default of false, so an intent built without it opens
     * in non-edit mode.
     */
    public static Intent createIntent(Context context, boolean launchEdit) {
        Intent overviewIntent = new Intent(context, OverviewActivity.class);
        overviewIntent.putExtra("LAUNCH_EDIT", launchEdit);
        return overviewIntent;
    }



    @Override
    void trackScreen() {
         tracker.trackLinkout("OverviewActivity");
    }



    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    /**
     * Relies on setSupportActionBar having already run, which onCreate does just before calling
     * this.
     */
    void configureContentFragment() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();

        if (contentFragment != null) {
            List<Fragment> backStackFragments = contentFragment.getChildFragmentManager().getFragments();
            // Every child fragment is examined in turn and each one's branch runs: a
            // ProfileFragment2 hands the press to default back handling, a validated form either
            // warns or returns to listing content, and any other fragment returns to listing
            // content.
            for (Fragment fragment : backStackFragments) {

                if (fragment instanceof ProfileFragment2) {
                    super.onBackPressed();
                } else if (fragment instanceof ValidatedFormFragment) {
                    if (((ValidatedFormFragment) fragment).validateInput()) {
                        // unsaved changes on profile fragment edit form displays an error dialog
                        showUnsavedChangesDialog();
                    } else {
                        contentFragment.showListingContent();
                    }
                } else {
                    contentFragment.showListingContent();
                }
            }
        } else {
            // RESULT_OK is set before closing so a caller that started this screen for a result
            // sees success.
            setResult(Activity.RESULT_OK);
            if (isTaskRoot()) {
                startActivity(FindActivity.createIntent(this));
                finish();
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_overview);
        toolbar.setTitle(R.string.title_activity_profile);
        setSupportActionBar(toolbar);

        configureContentFragment();

        // The form state's listing is forwarded so the fragment opens tied to it; the launch-edit
        // flag is passed in both branches.
        if (getIntent().getExtras().getSerializable("EDIT_PROFILE") != null) {
            profile = (ApplicationFormState) getIntent().getExtras().getSerializable("EDIT_PROFILE");
            contentFragment = ProfileFragment.newInstanceWithListing(getIntent().getBooleanExtra("LAUNCH_EDIT", false), profile.getListing());
        } else {
            contentFragment = ProfileFragment.newInstance(getIntent().getBooleanExtra("LAUNCH_EDIT", false));
        }

        // replace rather than add keeps a single content fragment in the container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_overview_container, contentFragment);
        transaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 600 is handled here. A grant of the first permission lets the fragment
        // open its file picker directly; a denial is posted as a sticky event so a subscriber that
        // registers afterwards still receives it.
        if (requestCode == 600) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted

                contentFragment.launchFilePicker();

            } else {
                // permission denied
                EventBus.getDefault().postSticky(new PermissionDeniedEvent());
            }
        }
    }
}
