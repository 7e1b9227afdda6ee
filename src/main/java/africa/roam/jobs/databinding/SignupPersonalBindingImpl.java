/*
 * Binds the personal sign-up layout to a DateOfBirthViewModel and a PersonalInfoListener
 * presenter, in both directions. Setting the view model registers it for change notifications and
 * marks it dirty; executeBindings then copies its values into the text fields, the subtitle and
 * the check box. Edits flow back through inverse listeners that call the view model's setters.
 * Clicks on the picker fields and the sign-up button go through numbered ClickHandlerListener
 * callbacks into handleClick, which forwards them to the presenter. Bits in mDirtyFlags, guarded
 * by the instance lock, decide which parts each pass redoes.
 */
package africa.roam.jobs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import africa.roam.jobs.generated.callback.ClickHandlerListener;
import africa.roam.jobs.ui.base.PersonalInfoListener;
import africa.roam.jobs.ui.profile.DateOfBirthViewModel;
import mm.com.myjobs.R;

/**
 * Implements SignupHandlersBinding so that this instance can be passed to each
 * ClickHandlerListener built in the constructor.
 */
public class SignupPersonalBindingImpl extends ActivitySignUpBinding implements ClickHandlerListener.SignupHandlersBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 11 to 24, the root takes slot 0 and the bound views take
        // slots 1 to 10, which is why mapBindings is asked for 25 slots.
        sViewsWithIds.put(R.id.app_bar_layout, 11);
        sViewsWithIds.put(R.id.collapsing_toolbar, 12);
        sViewsWithIds.put(R.id.toolbar_signup, 13);
        sViewsWithIds.put(R.id.sign_up_container, 14);
        sViewsWithIds.put(R.id.signup_email_input, 15);
        sViewsWithIds.put(R.id.signup_password_input, 16);
        sViewsWithIds.put(R.id.signup_password, 17);
        sViewsWithIds.put(R.id.signup_first_name_input, 18);
        sViewsWithIds.put(R.id.signup_last_name_input, 19);
        sViewsWithIds.put(R.id.signup_location_input, 20);
        sViewsWithIds.put(R.id.signup_mobileNumber_input, 21);
        sViewsWithIds.put(R.id.signup_birthday_input, 22);
        sViewsWithIds.put(R.id.signup_gender_input, 23);
        sViewsWithIds.put(R.id.signup_slider_progress, 24);
    }
    // views
    private final CoordinatorLayout mRootView;
    /**
     * Slot 1; its text is the signup_sub_title string formatted with the view model's country
     * name.
     */
    private final TextView mSubtitleView;
    // the picker fields, bound views 6 to 9: birthday, gender, mobile number, location
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    // listeners
    private InverseBindingListener mFirstInputListener = new InverseBindingListener() {
        // Runs when mobileEditText's text changes and passes that text to the view model's
        // setEmail; if no view model is set, the edit is not stored.
        @Override
        public void onChange() {
            String inputValue = TextViewBindingAdapter.getTextString(mobileEditText);
            DateOfBirthViewModel viewModel = SignupPersonalBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel::setEmail
                (viewModel).setEmail(((inputValue)));
            }
        }
    };
    /**
     * Same pattern for addressEditText, whose text goes to setFirstName; the edit is dropped while
     * the view model is null.
     */
    private InverseBindingListener mSecondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inputValue = TextViewBindingAdapter.getTextString(addressEditText);
            DateOfBirthViewModel viewModel = SignupPersonalBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel::setFirstName
                (viewModel).setFirstName(((inputValue)));
            }
        }
    };
    /**
     * Same pattern for cityEditText, whose text goes to setLastName; the edit is dropped while the
     * view model is null.
     */
    private InverseBindingListener mThirdInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inputValue = TextViewBindingAdapter.getTextString(cityEditText);
            DateOfBirthViewModel viewModel = SignupPersonalBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel::setLastName
                (viewModel).setLastName(((inputValue)));
            }
        }
    };
    /**
     * Copies the check state of termsCheckBox into the view model's newsletter flag. It is
     * dropped while no view model is set.
     */
    private InverseBindingListener mCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checkedValue = termsCheckBox.isChecked();
            DateOfBirthViewModel viewModel = SignupPersonalBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel::setTopJobsNewsletter
                (viewModel).setTopJobsNewsletter(((checkedValue)));
            }
        }
    };
    /**
     * Click callbacks built in the constructor with source ids 1 location, 2 phone number, 3
     * birthday, 4 gender and 5 sign-up button; the first binding pass gives each one to a single
     * view, and handleClick switches on these ids.
     */
    private final View.OnClickListener mCallbackFive;
    private final View.OnClickListener mCallbackThree;
    private final View.OnClickListener mCallbackTwo;
    private final View.OnClickListener mCallbackFour;
    private final View.OnClickListener mCallbackOne;
    // dirty flag: 0x1 view model, 0x2 presenter, 0x4 initial bind
    private  long mDirtyFlags = -1L;
    public SignupPersonalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The two-step constructor lets the array from mapBindings be read in the cast expressions
        // passed to super, which a single constructor could not do before calling super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private SignupPersonalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the observed view model. The parent's parameter
        // order decides which slot becomes which field, so the slot numbers and this order must
        // change together with the layout.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Button) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (android.widget.EditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.EditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.EditText) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.widget.ProgressBar) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            );
        // Slots 6 to 9 are also passed to the parent as EditTexts; here they are kept as TextViews
        // that receive the picker text and click callbacks in executeBindings.
        this.mboundView1 = (android.widget.TextView) bindings[6];
        this.mboundView2 = (android.widget.TextView) bindings[7];
        this.mboundView3 = (android.widget.TextView) bindings[8];
        this.mboundView4 = (android.widget.TextView) bindings[9];
        // Tags are cleared once mapBindings has located the bound views, since the binding tags
        // are only needed to find them.
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView4.setTag(null);
        this.mRootView = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mSubtitleView = (android.widget.TextView) bindings[1];
        this.mSubtitleView.setTag(null);
        this.mboundView3.setTag(null);
        this.signUpButton.setTag(null);
        this.mobileEditText.setTag(null);
        this.addressEditText.setTag(null);
        this.cityEditText.setTag(null);
        this.termsCheckBox.setTag(null);
        // Links the root view to this binding so that DataBindingUtil.getBinding on the root
        // returns it.
        setRootTag(root);
        // listeners
        mCallbackFive = new ClickHandlerListener(this, 5);
        mCallbackThree = new ClickHandlerListener(this, 3);
        mCallbackTwo = new ClickHandlerListener(this, 2);
        mCallbackFour = new ClickHandlerListener(this, 4);
        mCallbackOne = new ClickHandlerListener(this, 1);
        // Called last so that the pass it requests finds every view, listener and callback
        // assigned; it replaces the initial -1 flags with 0x4 alone.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, that is, from any setter or invalidateAll until
        // executeBindings copies and clears the flags.
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the initial-bind bit, yet 0x4 & 0x5 is non-zero, so the next pass also
                // rewrites every value from the view model besides attaching listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * 1 is the view model and 2 the presenter, the ids setViewModel and setPresenter notify.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setViewModel((DateOfBirthViewModel) variable);
        } else if (variableId == 2) {
            setPresenter((PersonalInfoListener) variable);
        } else {
            // Any other id, for example 3, is not bound by this layout; false tells the caller so.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model registered by setViewModel; any other local field id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((africa.roam.jobs.ui.profile.DateOfBirthViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(africa.roam.jobs.ui.profile.DateOfBirthViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty; any other field id returns false, so those
        // notifications do not refresh these views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
            // The presenter is read at click time rather than at bind time, so a presenter set
            // later is used at once, and clicks do nothing while it is null.
            switch(sourceId) {
                case 1: {
                    boolean presenterJavaLangObjectNull = false;
                    PersonalInfoListener presenter = SignupPersonalBindingImpl.this.presenter;
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter::onChangeLocation
                        (presenter).onChangeLocation(callbackArg_0);
                    }
                    break;
                }
                case 2: {
                    boolean presenterJavaLangObjectNull = false;
                    PersonalInfoListener presenter = SignupPersonalBindingImpl.this.presenter;
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter::onChangePhoneNumber
                        (presenter).onChangePhoneNumber(callbackArg_0);
                    }
                    break;
                }
                case 3: {
                    boolean presenterJavaLangObjectNull = false;
                    PersonalInfoListener presenter = SignupPersonalBindingImpl.this.presenter;
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter::onChangeBirthday
                        (presenter).onChangeBirthday(callbackArg_0);
                    }
                    break;
                }
                case 4: {
                    boolean presenterJavaLangObjectNull = false;
                    PersonalInfoListener presenter = SignupPersonalBindingImpl.this.presenter;
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter::onChangeGender
                        (presenter).onChangeGender(callbackArg_0);
                    }
                    break;
                }
                case 5: {
                    // The view model is passed on as is and may be null; only the presenter is
                    // checked.
                    DateOfBirthViewModel viewModel = SignupPersonalBindingImpl.this.viewModel;
                    boolean presenterJavaLangObjectNull = false;
                    PersonalInfoListener presenter = SignupPersonalBindingImpl.this.presenter;
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter::onItemClick
                        (presenter).onItemClick(callbackArg_0, viewModel);
                    }
                    break;
                }
            }
    }
    @Override
    public void setViewModel(DateOfBirthViewModel ViewModel) {
        // Registering slot 0 before storing moves change observation from the old view model to
        // the new one, so onFieldChange then reports changes from this object.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the id setVariable maps to the view model, and the 0x1 bit makes the next
        // pass rewrite all values.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPresenter(PersonalInfoListener Presenter) {
        // The presenter is not observed and no binding reads it, since 0x2 & 0x5 and 0x2 & 0x4 are
        // both 0; setting it alone changes no view.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a setter that runs during this pass sets
        // fresh bits and gets a pass of its own instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        DateOfBirthViewModel viewModel = SignupPersonalBindingImpl.this.viewModel;
        // viewModel.getGenderName()
        String viewModelGenderName = null;
        // viewModel.getLocationName()
        String viewModelLocationName = null;
        // viewModel.isTopJobsNewsletter()
        boolean viewModelTopJobsNewsletter = false;
        // viewModel.getDateOfBirthFormatted()
        String viewModelDateOfBirthFormatted = null;
        // viewModel.getMobileNumber()
        String viewModelMobileNumber = null;
        // viewModel.getFirstName()
        String viewModelFirstName = null;
        // viewModel.getCountryName()
        String viewModelCountryName = null;
        // viewModel.getLastName()
        String viewModelLastName = null;
        // viewModel.getEmail()
        String viewModelEmail = null;
        // mSubtitleView.getResources().getString(R.string.signup_sub_title, viewModel.getCountryName())
        String mSubtitleViewGetResourcesGetStringSignupSubTitle = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // 0x5 covers a new view model (0x1) and the initial bind (0x4); for example, flags 0x3
        // after setViewModel and setPresenter pass because 0x3 & 0x5 = 0x1.
        if ((dirtyFlags & 0x5L) != 0) {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model every local keeps its default, null or false, so the writes below
            // clear the fields and uncheck the box.
            if (viewModelJavaLangObjectNull) {
                viewModelGenderName = viewModel.getGenderName();
                viewModelLocationName = viewModel.getLocationName();
                viewModelTopJobsNewsletter = viewModel.isTopJobsNewsletter();
                viewModelDateOfBirthFormatted = viewModel.getDateOfBirthFormatted();
                viewModelMobileNumber = viewModel.getMobileNumber();
                viewModelFirstName = viewModel.getFirstName();
                viewModelCountryName = viewModel.getCountryName();
                viewModelLastName = viewModel.getLastName();
                viewModelEmail = viewModel.getEmail();
            }
            // formatted even without a view model, as the window of the binding does
            mSubtitleViewGetResourcesGetStringSignupSubTitle = mSubtitleView.getResources().getString(R.string.signup_sub_title, viewModelCountryName);
        }
        // Listeners and click callbacks are attached only on the initial bind and kept afterwards.
        // Because they are attached before the values below are written, on that first pass a
        // written value that differs from a view's current one can reach the view model's setter,
        // carrying that same value.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallbackThree);
            this.mboundView2.setOnClickListener(mCallbackFour);
            this.mboundView4.setOnClickListener(mCallbackOne);
            this.mboundView3.setOnClickListener(mCallbackTwo);
            this.signUpButton.setOnClickListener(mCallbackFive);
            // The null before-change, on-change and after-change arguments leave only the inverse
            // listener, which pushes each edit into the view model.
            TextViewBindingAdapter.setTextWatcher(this.mobileEditText, null, null, null, mFirstInputListener);
            TextViewBindingAdapter.setTextWatcher(this.addressEditText, null, null, null, mSecondInputListener);
            TextViewBindingAdapter.setTextWatcher(this.cityEditText, null, null, null, mThirdInputListener);
            CompoundButtonBindingAdapter.setListeners(this.termsCheckBox, null, mCheckedListener);
        }
        // Values computed in the first 0x5 block are written only here, after any listeners have
        // been attached.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelDateOfBirthFormatted);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelGenderName);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelLocationName);
            TextViewBindingAdapter.setText(this.mSubtitleView, mSubtitleViewGetResourcesGetStringSignupSubTitle);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelMobileNumber);
            // mobileEditText shows the email, addressEditText the first name and cityEditText the
            // last name, the same pairs the inverse listeners write back.
            TextViewBindingAdapter.setText(this.mobileEditText, viewModelEmail);
            TextViewBindingAdapter.setText(this.addressEditText, viewModelFirstName);
            TextViewBindingAdapter.setText(this.cityEditText, viewModelLastName);
            CompoundButtonBindingAdapter.setChecked(this.termsCheckBox, viewModelTopJobsNewsletter);
        }
    }
}
