/*
 * Binds the professional sign-up layout to a ProfileLookupViewModel and a JobProfileListener
 * handler. setViewModel observes the view model and marks it dirty; executeBindings then writes
 * its names and summary into the lookup fields, the subtitle and the check box, and on the first
 * pass attaches the listeners. The only edit that flows back is the check box state, through
 * mCheckedListener. The lookup fields and the preference button act through six numbered
 * ClickHandlerListener callbacks, which handleClick forwards to the handler, while mDirtyFlags
 * under the instance lock records what each pass must redo.
 */
package africa.roam.jobs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import africa.roam.jobs.generated.callback.ClickHandlerListener;
import africa.roam.jobs.ui.base.JobProfileListener;
import africa.roam.jobs.ui.profile.ProfileLookupViewModel;
import mm.com.myjobs.R;

public class SignupProfessionalBindingImpl extends SignupBaseBinding implements ClickHandlerListener.SignupHandlersBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 9 to 22, the root takes slot 0 and the bound views take
        // slots 1 to 8, giving the 23 slots passed to mapBindings.
        sViewsWithIds.put(R.id.app_bar_layout, 9);
        sViewsWithIds.put(R.id.toolbar_signup, 10);
        sViewsWithIds.put(R.id.signup_qualification_input, 11);
        sViewsWithIds.put(R.id.signup_job_function_input, 12);
        sViewsWithIds.put(R.id.signup_experience_input, 13);
        sViewsWithIds.put(R.id.signup_availibility_input, 14);
        sViewsWithIds.put(R.id.activity_signup_second_nationality_input, 15);
        sViewsWithIds.put(R.id.signup_add_cv, 16);
        sViewsWithIds.put(R.id.activity_signup_second_cv_services_title, 17);
        sViewsWithIds.put(R.id.activity_signup_second_cv_services_description, 18);
        sViewsWithIds.put(R.id.view_ts_and_cs, 19);
        sViewsWithIds.put(R.id.activity_signup_terms_and_conditions, 20);
        sViewsWithIds.put(R.id.activity_signup_privacy_policy, 21);
        sViewsWithIds.put(R.id.signup_progress, 22);
    }
    // views
    private final CoordinatorLayout mRootView;
    /**
     * Slot 6; its text is the view model's summary.
     */
    private final TextView mSubtitleView;
    /**
     * Slot 8; it receives the preference click callback in executeBindings.
     */
    private final Button preferenceButton;
    // listeners
    private InverseBindingListener mCheckedListener = new InverseBindingListener() {
        // Copies checkBox's state into the view model's setLookingForJob; the change is dropped
        // while no view model is set.
        @Override
        public void onChange() {
            boolean checkedValue = checkBox.isChecked();
            ProfileLookupViewModel viewModel = SignupProfessionalBindingImpl.this.mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel::setLookingForJob
                (viewModel).setLookingForJob(((checkedValue)));
            }
        }
    };
    /**
     * Source ids for handleClick: 1 qualification, 2 job function, 3 experience, 4 availability, 5
     * nationality and 6 preference button.
     */
    private final View.OnClickListener mCallbackSix;
    private final View.OnClickListener mCallbackFour;
    private final View.OnClickListener mCallbackTwo;
    private final View.OnClickListener mCallbackFive;
    private final View.OnClickListener mCallbackThree;
    private final View.OnClickListener mCallbackOne;
    // dirty flag: 0x1 view model, 0x2 handler, 0x4 initial bind
    private  long mDirtyFlags = -1L;
    public SignupProfessionalBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SignupProfessionalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the view model. Arguments follow
        // SignupBaseBinding's parameter order, so for example bindings[4] arrives as
        // signupAvailibility and becomes firstField.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[21]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.TextView) bindings[19]
            );
        // Tags are cleared on the bound views once mapBindings has found them.
        this.checkBox.setTag(null);
        this.textInput.setTag(null);
        this.firstField.setTag(null);
        this.secondField.setTag(null);
        this.thirdField.setTag(null);
        this.mRootView = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mSubtitleView = (android.widget.TextView) bindings[6];
        this.mSubtitleView.setTag(null);
        this.preferenceButton = (android.widget.Button) bindings[8];
        this.preferenceButton.setTag(null);
        this.fourthField.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackSix = new ClickHandlerListener(this, 6);
        mCallbackFour = new ClickHandlerListener(this, 4);
        mCallbackTwo = new ClickHandlerListener(this, 2);
        mCallbackFive = new ClickHandlerListener(this, 5);
        mCallbackThree = new ClickHandlerListener(this, 3);
        mCallbackOne = new ClickHandlerListener(this, 1);
        // Called last so the pass it requests sees every view and callback assigned; it sets the
        // flags to 0x4 alone.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
                // Sets only the initial-bind bit, but executeBindings tests 0x5 for values, so 0x4
                // refreshes values and listeners together.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * 1 is the view model and 2 the handler, the ids setViewModel and setHandler notify.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setViewModel((ProfileLookupViewModel) variable);
        } else if (variableId == 2) {
            setHandler((JobProfileListener) variable);
        } else {
            // Returns false for any id this layout does not bind.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((africa.roam.jobs.ui.profile.ProfileLookupViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(africa.roam.jobs.ui.profile.ProfileLookupViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty; other ids return false and refresh nothing.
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
            // The handler is looked up on each click, so clicks are ignored while it is null, and
            // a new handler takes effect without a rebind.
            switch(sourceId) {
                case 1: {
                    boolean handlerJavaLangObjectNull = false;
                    JobProfileListener handler = SignupProfessionalBindingImpl.this.mHandler;
                    handlerJavaLangObjectNull = (handler) != (null);
                    if (handlerJavaLangObjectNull) {
                        // handler::onChangeQualification
                        (handler).onChangeQualification(callbackArg_0);
                    }
                    break;
                }
                case 2: {
                    boolean handlerJavaLangObjectNull = false;
                    JobProfileListener handler = SignupProfessionalBindingImpl.this.mHandler;
                    handlerJavaLangObjectNull = (handler) != (null);
                    if (handlerJavaLangObjectNull) {
                        // handler::onChangeCurrentJobFunction
                        (handler).onChangeCurrentJobFunction(callbackArg_0);
                    }
                    break;
                }
                case 3: {
                    boolean handlerJavaLangObjectNull = false;
                    JobProfileListener handler = SignupProfessionalBindingImpl.this.mHandler;
                    handlerJavaLangObjectNull = (handler) != (null);
                    if (handlerJavaLangObjectNull) {
                        // handler::onChangeExperience
                        (handler).onChangeExperience(callbackArg_0);
                    }
                    break;
                }
                case 4: {
                    boolean handlerJavaLangObjectNull = false;
                    JobProfileListener handler = SignupProfessionalBindingImpl.this.mHandler;
                    handlerJavaLangObjectNull = (handler) != (null);
                    if (handlerJavaLangObjectNull) {
                        // handler::onChangeAvailability
                        (handler).onChangeAvailability(callbackArg_0);
                    }
                    break;
                }
                case 5: {
                    boolean handlerJavaLangObjectNull = false;
                    JobProfileListener handler = SignupProfessionalBindingImpl.this.mHandler;
                    handlerJavaLangObjectNull = (handler) != (null);
                    if (handlerJavaLangObjectNull) {
                        // handler::onChangeNationality
                        (handler).onChangeNationality(callbackArg_0);
                    }
                    break;
                }
                case 6: {
                    // The view model may be null here; it is passed on without a check.
                    ProfileLookupViewModel viewModel = SignupProfessionalBindingImpl.this.mViewModel;
                    boolean handlerJavaLangObjectNull = false;
                    JobProfileListener handler = SignupProfessionalBindingImpl.this.mHandler;
                    handlerJavaLangObjectNull = (handler) != (null);
                    if (handlerJavaLangObjectNull) {
                        // handler::onPreferenceClick
                        (handler).onPreferenceClick(callbackArg_0, viewModel);
                    }
                    break;
                }
            }
    }
    @Override
    public void setViewModel(ProfileLookupViewModel ViewModel) {
        // Moves observation to the new view model before storing it, so notifications from the old
        // one no longer mark this binding dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setHandler(JobProfileListener Handler) {
        // No binding reads the handler: 0x2 & 0x5 and 0x2 & 0x4 are both 0, so executeBindings
        // writes nothing when only the handler changes.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and zeroed under the lock, so bits set by a setter during the pass
        // survive for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.getExperienceLengthName()
        String viewModelExperienceLengthName = null;
        // viewModel.getQualificationLevelName()
        String viewModelQualificationLevelName = null;
        // viewModel.getSummary()
        String viewModelSummary = null;
        // viewModel.isLookingForJob()
        boolean viewModelLookingForJob = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ProfileLookupViewModel viewModel = SignupProfessionalBindingImpl.this.mViewModel;
        // viewModel.getCurrentJobFunctionName()
        String viewModelCurrentJobFunctionName = null;
        // viewModel.getExpatRepatTypeName()
        String viewModelExpatRepatTypeName = null;
        // viewModel.getAvailabilityName()
        String viewModelAvailabilityName = null;

        // The getters run only when bit 0x1 or 0x4 is set and a view model exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((dirtyFlags & 0x5L) != 0 && viewModelJavaLangObjectNull) {
                viewModelExperienceLengthName = viewModel.getExperienceLengthName();
                viewModelQualificationLevelName = viewModel.getQualificationLevelName();
                viewModelSummary = viewModel.getSummary();
                viewModelLookingForJob = viewModel.isLookingForJob();
                viewModelCurrentJobFunctionName = viewModel.getCurrentJobFunctionName();
                viewModelExpatRepatTypeName = viewModel.getExpatRepatTypeName();
                viewModelAvailabilityName = viewModel.getAvailabilityName();
        }
        // With a null view model the defaults are written, so the fields become empty and the box
        // unchecked; for example, setViewModel(null) sets 0x1 and the next pass clears them.
        if ((dirtyFlags & 0x5L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelLookingForJob);
            TextViewBindingAdapter.setText(this.textInput, viewModelExpatRepatTypeName);
            TextViewBindingAdapter.setText(this.firstField, viewModelAvailabilityName);
            TextViewBindingAdapter.setText(this.secondField, viewModelExperienceLengthName);
            TextViewBindingAdapter.setText(this.thirdField, viewModelCurrentJobFunctionName);
            TextViewBindingAdapter.setText(this.mSubtitleView, viewModelSummary);
            TextViewBindingAdapter.setText(this.fourthField, viewModelQualificationLevelName);
        }
        // Listeners are attached after the values are written, so on the first pass writing the
        // check state does not reach setLookingForJob through mCheckedListener.
        if ((dirtyFlags & 0x4L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, mCheckedListener);
            // Each lookup field gets its callback: textInput uses 5, firstField through
            // fourthField use 4, 3, 2 and 1, and the preference button uses 6.
            this.textInput.setOnClickListener(mCallbackFive);
            this.firstField.setOnClickListener(mCallbackFour);
            this.secondField.setOnClickListener(mCallbackThree);
            this.thirdField.setOnClickListener(mCallbackTwo);
            this.preferenceButton.setOnClickListener(mCallbackSix);
            this.fourthField.setOnClickListener(mCallbackOne);
        }
    }
}
