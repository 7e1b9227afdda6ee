/*
 * Maps layout resource ids to the data-binding classes that bind them. A layout id first goes
 * through layoutIds to a small index from 1 to 9. getDataBinder switches on that index, checks the
 * root view's tag against the tag string expected for that layout, and builds the matching
 * binding. getLayoutId goes the other way, from tag string to layout id, through
 * InnerLayoutIdLookup. convertBrIdToString turns a variable id into its name through
 * InnerBrLookup. All tables are static and filled once in static initialisers, so they have to be
 * edited together when a layout is added.
 */
package africa.roam.jobs;

import africa.roam.jobs.databinding.AccountSocialAccountsBindingImpl;
import africa.roam.jobs.databinding.ActivityCachedUserAccountsBindingImpl;
import africa.roam.jobs.databinding.ActivityForgotPasswordBindingImpl;
import africa.roam.jobs.databinding.ActivityResetPasswordBindingImpl;
import africa.roam.jobs.databinding.ActivityWebViewBindingImpl;
import africa.roam.jobs.databinding.CachedUserAccountBindingImpl;
import africa.roam.jobs.databinding.SignupPersonalBindingImpl;
import africa.roam.jobs.databinding.SignupProfessionalBindingImpl;
import africa.roam.jobs.databinding.SocialItemBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.com.myjobs.R;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a layout resource id to a switch index. An id not put here reads back as 0 from
     * SparseIntArray.get, which both getDataBinder methods treat as a layout this mapper does not
     * handle.
     */
    private static final SparseIntArray layoutIds;

    static {
        // Capacity 9 matches the nine entries below, and the indices 1 to 9 must stay in step with
        // the case labels in getDataBinder.
        layoutIds = new SparseIntArray(9);
        layoutIds.put(R.layout.account_social_account_item_layout, 1);
        layoutIds.put(R.layout.account_social_accounts_layout, 2);
        layoutIds.put(R.layout.activity_cached_user_accounts, 3);
        layoutIds.put(R.layout.activity_forgot_password, 4);
        layoutIds.put(R.layout.activity_linkedin_login, 5);
        layoutIds.put(R.layout.activity_reset_password, 6);
        layoutIds.put(R.layout.activity_signup_first, 7);
        layoutIds.put(R.layout.activity_signup_second, 8);
        layoutIds.put(R.layout.item_cached_user_account, 9);
    }

    /**
     * Returns the androidx base-adapters mapper so the data-binding framework also consults it for
     * layouts not listed here; a new list is built on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view, final int layoutId) {
        // Example: for R.layout.activity_signup_first this gives 7, so case 7 requires the tag
        // "layout/activity_signup_first_0" and returns a SignupPersonalBindingImpl.
        final int value = DataBinderMapperImpl.layoutIds.get(layoutId);
        // Unknown layouts (value 0) skip the tag check and fall through to the final return null.
        if (value > 0) {
            final Object tag = view.getTag();
            // For a known layout a missing tag is an error: it throws before the switch rather
            // than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (value) {
                // Reached only for an index without a case; each of the nine indices stored in
                // layoutIds has its own case below.
                default: {
                    return null;
                }
                case 9: {
                    // Each case accepts one exact tag string; any other non-null tag on the view
                    // throws IllegalArgumentException naming the layout and the tag received.
                    if ("layout/item_cached_user_account_0".equals(tag)) {
                        return new CachedUserAccountBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cached_user_account is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/activity_signup_second_0".equals(tag)) {
                        return new SignupProfessionalBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_signup_second is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/activity_signup_first_0".equals(tag)) {
                        return new SignupPersonalBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_signup_first is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/activity_reset_password_0".equals(tag)) {
                        return new ActivityResetPasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
                }
                case 5: {
                    // The activity_linkedin_login layout is bound by ActivityWebViewBindingImpl,
                    // not by a class named after that layout.
                    if ("layout/activity_linkedin_login_0".equals(tag)) {
                        return new ActivityWebViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_linkedin_login is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_forgot_password_0".equals(tag)) {
                        return new ActivityForgotPasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_cached_user_accounts_0".equals(tag)) {
                        return new ActivityCachedUserAccountsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cached_user_accounts is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/account_social_accounts_layout_0".equals(tag)) {
                        return new AccountSocialAccountsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_social_accounts_layout is invalid. Received: " + tag);
                }
                case 1: {
                    if ("layout/account_social_account_item_layout_0".equals(tag)) {
                        return new SocialItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_social_account_item_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * This multi-root variant never builds a binding and returns null in every case. It still
     * throws when the layout is known here and the first view has no tag. A null or empty array
     * skips that check.
     */
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View[] array, final int layoutId) {
        if (array != null && array.length != 0) {
            if (DataBinderMapperImpl.layoutIds.get(layoutId) > 0 && array[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * This is the reverse of the tag check in getDataBinder: a tag such as
     * "layout/activity_forgot_password_0" maps to R.layout.activity_forgot_password.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag, or a tag not in the table, yields 0, the same value layoutIds uses for an
        // unknown layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Gives the name for ids 0 to 2 and null for any other id, as SparseArray.get does for a
        // missing key.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * The variable ids the two sign-up bindings pass to notifyPropertyChanged and take in
     * setVariable (the app has no BR class): 1 is each one's view model, 2 its click handler
     * (the presenter of activity_signup_first, the handler of activity_signup_second).
     */
    private static class InnerBrLookup {
        /**
         * Capacity 3 matches the three entries; index 0, "_all", sits beside the two variable ids.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "viewModel");
            sKeys.put(2, "presenter");
        }
    }

    /**
     * Maps a tag string to a layout id, with one entry for each layout in layoutIds. Each key
     * equals the tag that the matching case in getDataBinder expects.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

        static {
            sKeys.put("layout/account_social_account_item_layout_0", R.layout.account_social_account_item_layout);
            sKeys.put("layout/account_social_accounts_layout_0", R.layout.account_social_accounts_layout);
            sKeys.put("layout/activity_cached_user_accounts_0", R.layout.activity_cached_user_accounts);
            sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
            sKeys.put("layout/activity_linkedin_login_0", R.layout.activity_linkedin_login);
            sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
            sKeys.put("layout/activity_signup_first_0", R.layout.activity_signup_first);
            sKeys.put("layout/activity_signup_second_0", R.layout.activity_signup_second);
            sKeys.put("layout/item_cached_user_account_0", R.layout.item_cached_user_account);
        }
    }
}
