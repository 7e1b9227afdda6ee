/*
 * Gives typed access to the forgot-password screen's email input, the layout that wraps it, the
 * scrolling form, a progress bar and the reset button. The one-argument inflate supplies the
 * library's default component to the two-argument form. That form inflates
 * activity_forgot_password detached from any parent, so callers must attach getRoot() themselves.
 */
package africa.roam.jobs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mm.com.myjobs.R;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final ScrollView formLayout;

  /**
   * Filled from the view with id progress_bar_layout, as the concrete binding's id table shows.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button resetButton;

  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText emailEditText, TextInputLayout emailInputLayout,
      ScrollView formLayout, ProgressBar progressBar, Button resetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.formLayout = formLayout;
    this.progressBar = progressBar;
    this.resetButton = resetButton;
  }

  public static ActivityForgotPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotPasswordBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_forgot_password, null, false, bindingComponent);
  }
}
