/*
 * Concrete binding for the social-accounts layout, built from a view tree that mapBindings has
 * scanned into a six-slot array. Slot 0 is the root layout, slots 1 to 3 hold the three included
 * row bindings, and slots 4 and 5 hold the views found by id. With no variables to bind, the only
 * work is tracking in mDirtyFlags which rows changed. In executeBindings it clears those flags and
 * runs each row's own pending bindings.
 */
package africa.roam.jobs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mm.com.myjobs.R;

public class AccountSocialAccountsBindingImpl extends AccountSocialAccountsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in all: setIncludes on slot 0 says the root contains three inclusions of the
        // item layout, placed at slots 1, 2 and 3 in the order of the arrays.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"account_social_account_item_layout", "account_social_account_item_layout", "account_social_account_item_layout"},
            new int[]{1, 2, 3},
            new int[]{R.layout.account_social_account_item_layout, R.layout.account_social_account_item_layout, R.layout.account_social_account_item_layout});
        sViewsWithIds = new SparseIntArray();
        // Views found by id come after the inclusions: the email title at slot 4 and the login
        // button at slot 5.
        sViewsWithIds.put(R.id.activity_account_email_title, 4);
        sViewsWithIds.put(R.id.facebook_login_button, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public AccountSocialAccountsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AccountSocialAccountsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives one watched field per included row, which matches the
        // three cases handled in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[4]
            , (com.facebook.login.widget.LoginButton) bindings[5]
            , (africa.roam.jobs.databinding.SocialItemBinding) bindings[1]
            , (africa.roam.jobs.databinding.SocialItemBinding) bindings[2]
            , (africa.roam.jobs.databinding.SocialItemBinding) bindings[3]
            );
        // Links each row to this binding, so a row's rebind requests are handled through this
        // parent.
        setContainedBinding(this.accountItem1);
        setContainedBinding(this.accountItem2);
        setContainedBinding(this.accountItem3);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root layout's tag is cleared and the root is marked as belonging to this binding, so
        // the binding can be found again from the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8, invalidates the three rows and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock, and the lock is released before each row is
            // asked. A row with pending work therefore makes this return true even when
            // mDirtyFlags is 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (accountItem1.hasPendingBindings()) {
            return true;
        }
        if (accountItem2.hasPendingBindings()) {
            return true;
        }
        if (accountItem3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 (0x8) is set here; the row flags 0x1 to 0x4 are not needed because
                // each row is invalidated directly below.
                mDirtyFlags = 0x8L;
        }
        accountItem1.invalidateAll();
        accountItem2.invalidateAll();
        accountItem3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so none can be set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slot numbers minus one: id 0 is accountItem1, 1 is accountItem2
        // and 2 is accountItem3, as the flag mapping below records. Any other id is declined.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountItem0((africa.roam.jobs.databinding.SocialItemBinding) object, fieldId);
            case 1 :
                return onChangeAccountItem1((africa.roam.jobs.databinding.SocialItemBinding) object, fieldId);
            case 2 :
                return onChangeAccountItem2((africa.roam.jobs.databinding.SocialItemBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChangeAccountItem0(africa.roam.jobs.databinding.SocialItemBinding AccountItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * In spite of its number, this method serves local field 1, which the flag mapping assigns to
     * accountItem2, and it sets bit 0x2.
     */
    private boolean onChangeAccountItem1(africa.roam.jobs.databinding.SocialItemBinding AccountItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountItem2(africa.roam.jobs.databinding.SocialItemBinding AccountItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the rows run, so a change that arrives while they bind sets
            // a fresh flag and is picked up on a later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(accountItem1);
        executeBindingsOn(accountItem2);
        executeBindingsOn(accountItem3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accountItem1
        flag 1 (0x2L): accountItem2
        flag 2 (0x4L): accountItem3
        flag 3 (0x8L): null
    flag mapping end*/
}
