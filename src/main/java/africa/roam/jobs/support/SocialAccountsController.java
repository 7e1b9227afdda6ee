/*
 * Drives three switch rows that connect or disconnect Facebook, Google and LinkedIn accounts.
 * Turning a switch on starts that provider's sign-in. Results return through the ActionCallback
 * methods, or through onActivityResult for LinkedIn. markConnected and markDisconnected then
 * change the shared SocialAccounts in place and pass it to the listener. The host must forward
 * onActivityResult, onStart and onStop. hasUnsavedChanges compares the live accounts with a
 * snapshot taken at construction.
 */
package africa.roam.jobs.support;

import africa.roam.jobs.databinding.AccountSocialAccountsBinding;
import africa.roam.jobs.databinding.SocialItemBinding;
import africa.roam.jobs.model.profile.SocialAccounts;
import africa.roam.jobs.ui.LinkedinLoginActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import mm.com.myjobs.R;

public class SocialAccountsController implements ActionCallback {

    private final Activity activity;
    private final String facebookAppId;
    private final SocialAccounts socialAccounts;
    private final AccountSocialAccountsBinding binding;
    private final SocialAccountsListener listener;
    private final GoogleSignInHelper googleLogin;
    private final FacebookAuthHelper.FacebookLoginAction facebookLogin = new FacebookAuthHelper.FacebookLoginAction();
    /**
     * Snapshot from construction; it stays untouched while socialAccounts is changed in place.
     */
    private final SocialAccounts originalAccounts;
    /**
     * Built on first need in hasUnsavedChanges and reused afterwards.
     */
    private AlertDialog unsavedChangesDialog;

    public interface SocialAccountsListener {
        void onAccountsChanged(SocialAccounts acctTemp);

        void onExitConfirmed();
    }

    public SocialAccountsController(Activity activity, View root,
                                    String facebookAppId, SocialAccounts socialAccounts,
                                    SocialAccountsListener listener) {
        this.activity = activity;
        this.socialAccounts = socialAccounts;
        // A duplicate rather than the same object, because updateAccount changes socialAccounts in
        // place and hasUnsavedChanges must compare against the starting state.
        this.originalAccounts = (socialAccounts == null) ? null : socialAccounts.duplicate();
        this.facebookAppId = facebookAppId;
        this.listener = listener;
        this.binding = AccountSocialAccountsBinding.bind(root);
        this.googleLogin = new GoogleSignInHelper(activity, facebookAppId, this);
        refreshButtons();
    }

    private void markConnected(LoginType loginType, String userId) {
        updateAccount(loginType, new SocialAccounts.Item(true, userId), true);
    }

    private void markDisconnected(LoginType loginType) {
        updateAccount(loginType, new SocialAccounts.Item(false, ""), false);
    }

    /**
     * Row order is fixed: item 1 is Facebook, item 2 Google, item 3 LinkedIn; updateAccount and
     * refreshButtons use the same mapping.
     */
    private SocialItemBinding getSocialButton(LoginType loginType) {
        switch (loginType) {
            case FACEBOOK:
                return binding.accountItem1;
            case GOOGLE:
                return binding.accountItem2;
            case LINKEDIN:
                return binding.accountItem3;
            default:
                return null;
        }
    }

    private void bindButton(SocialItemBinding button, int title,
                            int icon, boolean connected) {
        button.imageSocial.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), icon, null));
        String label = activity.getString(title);
        button.textSocial.setText(label);
        button.switchSocial.setChecked(connected);

        // The login type comes from the lowercased label text, so the label string must match a
        // LoginType name. If fromName returns null, onButtonClick ignores clicks on that row.
        LoginType loginType = LoginType.fromName(label.toLowerCase());
        button.switchSocial.setOnClickListener((v) -> onButtonClick(loginType, button, v));
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onExitConfirmed();
    }

    /**
     * The switch has already toggled when the click listener runs. Unchecked means disconnect at
     * once. Checked starts sign-in while the switch stays on, until a success, an error or a
     * dismissal settles it.
     */
    private void onButtonClick(LoginType loginType, SocialItemBinding button, View v) {
        if (loginType != null) {
            if (!button.switchSocial.isChecked()) {
                markDisconnected(loginType);
            } else {
                switch (loginType) {
                    case FACEBOOK:
                        facebookLogin.signIn(activity, binding.facebookLoginButton, facebookAppId, this);
                        break;
                    case GOOGLE:
                        googleLogin.requestSignIn(activity);
                        break;
                    case LINKEDIN:
                        // Request code 100 is the one onActivityResult routes to
                        // handleLinkedinToken.
                        activity.startActivityForResult(LinkedinLoginActivity.createIntent(activity), 100);
                        break;
                }
            }
        }
    }

    /**
     * No result intent or an empty access token counts as a disconnect; otherwise the token is
     * stored as the account's user id.
     */
    private void handleLinkedinToken(Intent data) {
        if (data == null) {
            markDisconnected(LoginType.LINKEDIN);
            return;
        }

        String accessToken = data.getStringExtra("linkedin_access_token");
        if (TextUtils.isEmpty(accessToken)) {
            markDisconnected(LoginType.LINKEDIN);
        } else {
            markConnected(LoginType.LINKEDIN, accessToken);
        }
    }

    /**
     * With no accounts object, changes go into a fresh empty one that is passed to the listener
     * but not kept. Otherwise the shared instance is changed in place. The switch is set to match
     * before the listener is told.
     */
    private void updateAccount(LoginType loginType, SocialAccounts.Item item, boolean toggled) {
        SocialAccounts acctTemp = (socialAccounts == null) ? SocialAccounts.empty() : socialAccounts;
        SocialItemBinding button = null;
        switch (loginType) {
            case FACEBOOK:
                acctTemp.facebook = item;
                button = binding.accountItem1;
                break;
            case GOOGLE:
                acctTemp.google = item;
                button = binding.accountItem2;
                break;
            case LINKEDIN:
                acctTemp.linkedin = item;
                button = binding.accountItem3;
                break;
        }
        if (button != null) {
            button.switchSocial.setChecked(toggled);
        }
        listener.onAccountsChanged(acctTemp);
    }

    @Override
    public void onPrimaryAction(LoginType loginType, String message) {
        markConnected(loginType, message);
    }

    @Override
    public void onSecondaryAction(LoginType loginType, String message) {
        Toast.makeText(activity, activity.getString(R.string.error_generic), Toast.LENGTH_LONG).show();
        SocialItemBinding button = getSocialButton(loginType);
        if (button != null) {
            button.switchSocial.setChecked(false);
        }
    }

    @Override
    public void onDismissed(LoginType loginType) {
        SocialItemBinding button = getSocialButton(loginType);
        if (button != null) {
            button.switchSocial.setChecked(false);
        }
    }

    /**
     * Has a side effect: when the accounts differ from the snapshot, it shows the confirmation
     * dialog and returns true so the caller holds off leaving. Proceeding calls
     * listener.onExitConfirmed. It returns false when either object is null or the two are equal.
     */
    public boolean hasUnsavedChanges() {
        if ((originalAccounts != null) && (socialAccounts != null) && !originalAccounts.equals(socialAccounts)) {
            // Ask for confirmation before leaving with unsaved changes
            if (unsavedChangesDialog == null) {
                unsavedChangesDialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.unsaved_changes_social_account_confirm_exit)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.proceed, (dialog, which) -> onLeaveConfirmed(dialog, which))
                        .create();
            }
            unsavedChangesDialog.show();
            return true;
        }
        return false;
    }


    /**
     * Hides the whole section when there are no accounts. Otherwise a row is on only when its item
     * exists and is connected.
     */
    public void refreshButtons() {
        if (socialAccounts == null) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        bindButton(binding.accountItem1, R.string.facebook,
                R.drawable.ic_facebook, socialAccounts.facebook != null && socialAccounts.facebook.connected);
        bindButton(binding.accountItem2, R.string.google,
                R.drawable.ic_google, socialAccounts.google != null && socialAccounts.google.connected);
        bindButton(binding.accountItem3, R.string.linkedin,
                R.drawable.ic_linkedin, socialAccounts.linkedin != null && socialAccounts.linkedin.connected);
    }

    /**
     * Facebook and Google results are forwarded for every request code; only code 100 is handled
     * as LinkedIn.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebookLogin.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                handleLinkedinToken(data);
                break;
        }
        if (googleLogin != null) {
            googleLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Google sign-in needs register here and unregister in onStop, paired with the host's
     * lifecycle.
     */
    public void onStart() {
        if (googleLogin != null) {
            googleLogin.register();
        }
    }

    public void onStop() {
        if (googleLogin != null) {
            googleLogin.unregister();
        }
    }

}
