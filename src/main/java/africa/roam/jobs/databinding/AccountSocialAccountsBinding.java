/*
 * Gives typed access to the views of the social-accounts layout: a Facebook login button and three
 * rows, each a SocialItemBinding over its own inclusion of the item layout. An instance comes from
 * bind on a view that is already inflated. The one-argument form supplies the library's default
 * component and defers to the two-argument form, which asks ViewDataBinding to bind that view
 * against account_social_accounts_layout and casts the result to this type.
 */
package africa.roam.jobs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;

import mm.com.myjobs.R;

public abstract class AccountSocialAccountsBinding extends ViewDataBinding {
  @NonNull
  public final LoginButton facebookLoginButton;

  /**
   * The three row fields share a type but each refers to its own inclusion, so changing one row's
   * widgets leaves the other two as they are.
   */
  @NonNull
  public final SocialItemBinding accountItem1;

  @NonNull
  public final SocialItemBinding accountItem2;

  @NonNull
  public final SocialItemBinding accountItem3;

  protected AccountSocialAccountsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activityAccountEmailTitle, LoginButton facebookLoginButton,
      SocialItemBinding accountItem1, SocialItemBinding accountItem2,
      SocialItemBinding accountItem3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.facebookLoginButton = facebookLoginButton;
    this.accountItem1 = accountItem1;
    this.accountItem2 = accountItem2;
    this.accountItem3 = accountItem3;
  }

  public static AccountSocialAccountsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountSocialAccountsBinding bind(View view, Object bindingComponent) {
    return (AccountSocialAccountsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.account_social_accounts_layout);
  }
}
