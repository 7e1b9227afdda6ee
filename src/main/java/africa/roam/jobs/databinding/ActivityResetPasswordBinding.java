/*
 * Gives typed access to the reset-password form. This covers the email, password and confirmation
 * inputs with their wrapping layouts, two minimum-length texts, the card and scroll view that hold
 * them, a progress bar and the reset button. The one-argument inflate supplies the default
 * component to the two-argument form. That form inflates the layout detached, so callers attach
 * getRoot() themselves.
 */
package africa.roam.jobs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  /**
   * Text shown with the confirmation field; it is filled from the view with id
   * confirm_pasword_minimum_chars_text_view.
   */
  @NonNull
  public final TextView confirmPasswordMinimumCharsText;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final CardView formCardView;

  @NonNull
  public final ScrollView formLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView passwordMinimumCharsText;

  /**
   * Named progressBarLayout here; it is the view with id progress_bar_layout.
   */
  @NonNull
  public final ProgressBar progressBarLayout;

  @NonNull
  public final Button resetButton;

  /**
   * Parameters arrive in alphabetical order of field name, and the concrete binding decides which
   * scanned slot goes to each one.
   */
  protected ActivityResetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText confirmPasswordEditText,
      TextInputLayout confirmPasswordInputLayout, TextView confirmPasswordMinimumCharsText,
      TextInputEditText emailEditText, TextInputLayout emailInputLayout, CardView formCardView,
      ScrollView formLayout, TextInputEditText passwordEditText,
      TextInputLayout passwordInputLayout, TextView passwordMinimumCharsText,
      ProgressBar progressBarLayout, Button resetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.confirmPasswordMinimumCharsText = confirmPasswordMinimumCharsText;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.formCardView = formCardView;
    this.formLayout = formLayout;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordMinimumCharsText = passwordMinimumCharsText;
    this.progressBarLayout = progressBarLayout;
    this.resetButton = resetButton;
  }

  public static ActivityResetPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetPasswordBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // R is named with its full package because this file does not import it; as in the other
    // screens, inflation uses no parent and does not attach.
    return ViewDataBinding.inflateInternal(inflater, mm.com.myjobs.R.layout.activity_reset_password, null, false, bindingComponent);
  }
}
