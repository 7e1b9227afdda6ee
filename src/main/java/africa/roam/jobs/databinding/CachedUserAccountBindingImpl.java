/*
 * Implements the cached-account item binding for a layout with no variables and no observed
 * objects, so it only locates its views and tracks whether a pass is pending. The constructor maps
 * the views, hands four of them to the parent and then calls invalidateAll. The dirty flag stays
 * non-zero until executeBindings clears it, and hasPendingBindings reports exactly that.
 */
package africa.roam.jobs.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mm.com.myjobs.R;

public class CachedUserAccountBindingImpl extends CachedUserAccountBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the array mapBindings fills; slot 0 is the root, so
        // five slots (0 to 4) are requested.
        sViewsWithIds.put(R.id.image_domain_flag, 1);
        sViewsWithIds.put(R.id.text_full_name, 2);
        sViewsWithIds.put(R.id.text_email, 3);
        sViewsWithIds.put(R.id.image_active, 4);
    }
    // views
    private final ConstraintLayout mRootView;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public CachedUserAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CachedUserAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Views go in the parent's parameter
        // order, so slot 4 becomes activeImage, slot 1 domainFlagImage, slot 3 emailText and slot
        // 2 fullNameText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings reports true until the
        // first executeBindings pass zeroes it.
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so none can be set.
        return false;
    }

    /**
     * No object is registered for observation, and returning false tells the caller that no rebind
     * is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the pending state is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
