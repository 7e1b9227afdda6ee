/*
 * Concrete binding for the reset-password layout. Its static block numbers the twelve views with
 * ids from 1 to 12, and the constructor reads them into a thirteen-slot array with the root at 0.
 * The parent constructor then receives them in its own field order. With no variables or observed
 * fields, a binding pass only clears the single dirty flag.
 */
package africa.roam.jobs.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mm.com.myjobs.R;

public class ActivityResetPasswordBindingImpl extends ActivityResetPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the ids start at 1 and keep the order of these puts.
        sViewsWithIds.put(R.id.form_layout, 1);
        sViewsWithIds.put(R.id.form_card_view, 2);
        sViewsWithIds.put(R.id.email_input_layout, 3);
        sViewsWithIds.put(R.id.email_edit_text, 4);
        sViewsWithIds.put(R.id.password_input_layout, 5);
        sViewsWithIds.put(R.id.password_edit_text, 6);
        sViewsWithIds.put(R.id.pasword_minimum_chars_text_view, 7);
        sViewsWithIds.put(R.id.confirm_password_input_layout, 8);
        sViewsWithIds.put(R.id.confirm_password_edit_text, 9);
        sViewsWithIds.put(R.id.confirm_pasword_minimum_chars_text_view, 10);
        sViewsWithIds.put(R.id.reset_button, 11);
        sViewsWithIds.put(R.id.progress_bar_layout, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve ids above; sIncludes is null because the layout has no
        // inclusions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match its slot. For example, the first parameter,
        // confirmPasswordEditText, takes slot 9 (confirm_password_edit_text), and the last,
        // resetButton, takes slot 11. Renumbering the id table without changing these indices
        // would give a view to the wrong field or fail the cast.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.Button) bindings[11]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests the first pass, so hasPendingBindings is true until that pass
        // runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so none can be set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so change reports are never handled.
        return false;
    }




    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
