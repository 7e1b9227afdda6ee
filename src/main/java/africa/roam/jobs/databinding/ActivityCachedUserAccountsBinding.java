/*
 * Gives typed access to the cached-accounts screen: an add-account button, the accounts list and
 * the toolbar. Callers create it with inflate, and the one-argument form passes the library's
 * default component to the two-argument form.
 */
package africa.roam.jobs.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import mm.com.myjobs.R;

public abstract class ActivityCachedUserAccountsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addAccountButton;

  @NonNull
  public final RecyclerView accountsRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityCachedUserAccountsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, MaterialButton addAccountButton,
      RecyclerView accountsRecyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAccountButton = addAccountButton;
    this.accountsRecyclerView = accountsRecyclerView;
    this.toolbar = toolbar;
  }

  public static ActivityCachedUserAccountsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCachedUserAccountsBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates activity_cached_user_accounts with no parent and without attaching it, so the
    // caller has to place getRoot() itself, for example as the activity content.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_cached_user_accounts, null, false, bindingComponent);
  }
}
