/*
 * Declares the view holder for the item_cached_user_account layout. It exposes two images and two
 * texts as final fields, which a subclass fills in through the protected constructor, and its
 * inflate methods build the binding from the layout resource and cast the result to this type.
 */
package africa.roam.jobs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mm.com.myjobs.R;

public abstract class CachedUserAccountBinding extends ViewDataBinding {
  public final ImageView activeImage;

  public final ImageView domainFlagImage;

  public final TextView emailText;

  public final TextView fullNameText;

  protected CachedUserAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activeImage, ImageView domainFlagImage, TextView emailText,
      TextView fullNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeImage = activeImage;
    this.domainFlagImage = domainFlagImage;
    this.emailText = emailText;
    this.fullNameText = fullNameText;
  }
  /**
   * Uses DataBindingUtil's default component, so callers need not supply one; attachToRoot means
   * the same as for LayoutInflater.
   */
  public static CachedUserAccountBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CachedUserAccountBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if the binding the library creates for item_cached_user_account is a
    // CachedUserAccountBinding.
    return (CachedUserAccountBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cached_user_account, root, attachToRoot, component);
  }

}
