/*
 * Declares the sign-up screen's view fields and its two layout variables, and leaves the
 * variables' setters abstract. The public fields cover eleven of the views the constructor
 * receives. The viewModel and presenter fields are protected, so a subclass's setters can store
 * into them.
 */
package africa.roam.jobs.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;

import africa.roam.jobs.ui.base.PersonalInfoListener;
import africa.roam.jobs.ui.profile.DateOfBirthViewModel;

/**
 * Binding for the sign-up screen. Besides its views it holds two layout variables, a
 * DateOfBirthViewModel and a PersonalInfoListener, in viewModel and presenter.
 */
public abstract class ActivitySignUpBinding extends ViewDataBinding {
  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final EditText mobileEditText;

  @NonNull
  public final EditText addressEditText;

  @NonNull
  public final EditText cityEditText;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the date-of-birth view model; as a plain Java field it is null by default.
   */
  protected DateOfBirthViewModel viewModel;

  /**
   * Listener for personal-info actions; also null by default.
   */
  protected PersonalInfoListener presenter;

  /**
   * The body makes the super call and then copies the eleven views that have fields.
   */
  protected ActivitySignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, EditText nameEditText,
      CollapsingToolbarLayout collaspingToolbarLayout, EditText emailEditText,
      EditText passwordEditText, EditText confirmPasswordEditText, LinearLayout buttonsLayout,
      Button signUpButton, TextInputLayout birthdayInputLayout, EditText mobileEditText,
      TextInputLayout genderInputLayout, EditText addressEditText,
      TextInputLayout cityInputLayout, TextInputLayout addressRow5InputLayout,
      EditText cityEditText,
      TextInputLayout mobilePrefixInputLayout, TextInputLayout streetInputLayout,
      TextInputLayout addressRow3InputLayout, CheckBox termsCheckBox, EditText townshipEditText,
      TextInputLayout townshipLayout, ProgressBar progressBarLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEditText = nameEditText;
    this.emailEditText = emailEditText;
    this.passwordEditText = passwordEditText;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.buttonsLayout = buttonsLayout;
    this.signUpButton = signUpButton;
    this.mobileEditText = mobileEditText;
    this.addressEditText = addressEditText;
    this.cityEditText = cityEditText;
    this.termsCheckBox = termsCheckBox;
    this.toolbar = toolbar;
  }

  /**
   * Both setters accept null, so any code reading viewModel or presenter must allow for it.
   */
  public abstract void setViewModel(@Nullable DateOfBirthViewModel viewModel);

  public abstract void setPresenter(@Nullable PersonalInfoListener presenter);
}
