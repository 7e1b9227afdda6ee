/*
 * Declares the abstract binding for the professional sign-up screen. It keeps a check box, a text
 * input, four edit fields and a toolbar as final fields, and it holds the view model and click
 * handler that subclasses set. SignupProfessionalBindingImpl passes its views through the
 * protected constructor and implements the two setters, which store into mViewModel and mHandler.
 */
package africa.roam.jobs.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import africa.roam.jobs.ui.base.JobProfileListener;
import africa.roam.jobs.ui.profile.ProfileLookupViewModel;

public abstract class SignupBaseBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final TextInputEditText textInput;

  public final EditText firstField;

  public final EditText secondField;

  public final EditText thirdField;

  public final EditText fourthField;

  public final Toolbar toolbar;

  /**
   * Filled by the subclass's setViewModel and read by its listeners and binding pass, which treat
   * null as "no data".
   */
  protected ProfileLookupViewModel mViewModel;

  protected JobProfileListener mHandler;

  /**
   * Parameters arrive in the order the subclass casts them, and only seven are stored in fields;
   * for example signupAvailibility becomes firstField and signupQualification becomes fourthField.
   * Reordering the parameters therefore changes which view each field refers to.
   */
  protected SignupBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activitySignupPrivacyPolicy, CheckBox activitySignupProfessionalBoxes,
      TextView activitySignupSecondCvServicesDescription,
      TextView activitySignupSecondCvServicesTitle, TextInputEditText activitySignupSecondInput,
      TextInputLayout activitySignupSecondNationalityInput,
      TextView activitySignupTermsAndConditions, AppBarLayout appBarLayout,
      EditText signupAvailibility, EditText signupExperience, EditText signupJobFunction,
      EditText signupQualification, Button signupPersonalAddCv,
      TextInputLayout signupPersonalAvailibilityInput,
      TextInputLayout signupPersonalExperienceInput,
      TextInputLayout signupPersonalJobFunctionInput, ProgressBar signupPersonalProgress,
      TextInputLayout signupPersonalQualificationInput, Toolbar toolbarSignup,
      TextView viewTSandCs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = activitySignupProfessionalBoxes;
    this.textInput = activitySignupSecondInput;
    this.firstField = signupAvailibility;
    this.secondField = signupExperience;
    this.thirdField = signupJobFunction;
    this.fourthField = signupQualification;
    this.toolbar = toolbarSignup;
  }

  public abstract void setViewModel(ProfileLookupViewModel viewModel);

  public abstract void setHandler(JobProfileListener handler);
}
