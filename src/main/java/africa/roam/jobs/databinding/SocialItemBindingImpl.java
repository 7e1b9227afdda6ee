/*
 * Concrete binding for one social-account row with a ConstraintLayout root. It reads the icon,
 * label and switch into a four-slot array and marks itself dirty. The enclosing social-accounts
 * binding runs each row's pass inside its own executeBindings, and that is where this row's flag
 * gets cleared.
 */
package africa.roam.jobs.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mm.com.myjobs.R;

public class SocialItemBindingImpl extends SocialItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow these puts: icon 1, text 2, switch 3.
        sViewsWithIds.put(R.id.image_social, 1);
        sViewsWithIds.put(R.id.text_social, 2);
        sViewsWithIds.put(R.id.switch_social, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SocialItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SocialItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The switch (slot 3) comes before the text (slot 2) because the parent's parameters are
        // ordered image, switch, text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
                // Setting 0x1 makes hasPendingBindings true, and the enclosing social-accounts
                // binding also reports that through its own hasPendingBindings.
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
        return false;
    }




    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since the row has no variables.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
