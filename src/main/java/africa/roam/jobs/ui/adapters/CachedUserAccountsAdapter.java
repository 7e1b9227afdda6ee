/*
 * Lists cached user accounts, one row per account, with the account in use moved to the top and
 * marked. The constructor copies the given list and reorders the copy once; rows then read it by
 * position. Each row shows a domain flag when one is found, along with the full name and email. A
 * click on any account other than the selected one goes to the listener.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.databinding.CachedUserAccountBinding;
import africa.roam.jobs.model.CachedUserAccount;
import africa.roam.jobs.support.DefaultCountryHelper;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CachedUserAccountsAdapter extends RecyclerView.Adapter<CachedUserAccountsAdapter.AccountViewHolder> {

    private final OnAccountSelectedListener listener;
    private final List<CachedUserAccount> accounts;
    /**
     * Compared against each account's getId to find, mark and skip the account in use. It never
     * changes after construction.
     */
    private final int selectedAccountId;

    public CachedUserAccountsAdapter(OnAccountSelectedListener listener, List<CachedUserAccount> accounts, int selectedAccountId) {
        // Copying into a new list keeps the swap below from reordering the caller's list, and
        // later changes to that list are not seen here.
        this.accounts = new ArrayList<>();
        this.listener = listener;
        this.selectedAccountId = selectedAccountId;
        this.accounts.addAll(accounts);
        moveSelectedToFront();
    }

    private void moveSelectedToFront() {
        // Selected account should be the first item in the list.
        int accountsCount = accounts.size();
        if (accountsCount <= 1) {
            return;
        }

        // Stays 0 when no id matches, which leaves the order unchanged. The break makes the first
        // match win if ids repeat.
        int selectedIndex = 0;
        for (int i = 0; i < accountsCount; i++) {
            if (accounts.get(i).getId() == selectedAccountId) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex != 0) {
            // This is a swap, not a move: for ids [5, 9, 7] with 7 selected the list becomes [7,
            // 9, 5].
            Collections.swap(accounts, 0, selectedIndex);
        }
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CachedUserAccountBinding binding = CachedUserAccountBinding.inflate(inflater, parent, false);
        return new AccountViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        holder.bind(position);
    }

    public interface OnAccountSelectedListener {
        void onAccountSelected(CachedUserAccount account);
    }

    class AccountViewHolder extends RecyclerView.ViewHolder {

        private final CachedUserAccountBinding binding;

        public AccountViewHolder(CachedUserAccountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(int position) {
            CachedUserAccount account = accounts.get(position);

            String accountDomain = account.getDomain();
            Drawable domainFlag = DefaultCountryHelper.getCountryFlag(binding.getRoot().getContext(), accountDomain);
            // Both branches set visibility because row views are reused, so a flag hidden for an
            // earlier account must be shown again.
            if (domainFlag != null) {
                binding.domainFlagImage.setImageDrawable(domainFlag);
                binding.domainFlagImage.setVisibility(View.VISIBLE);
            } else {
                binding.domainFlagImage.setVisibility(View.GONE);
            }

            binding.fullNameText.setText(account.getFullName());
            binding.emailText.setText(account.getEmail());

            // Mark the account that is currently in use.
            if (account.getId() == selectedAccountId) {
                binding.activeImage.setVisibility(View.VISIBLE);
            } else {
                binding.activeImage.setVisibility(View.GONE);
            }

            binding.getRoot().setOnClickListener((view) -> {
                onAccountClicked(account, view);
            });
        }

        private void onAccountClicked(CachedUserAccount account, View view) {
            // Tapping the account already in use does nothing, so the listener only hears about a
            // switch to a different account.
            if (account.getId() == selectedAccountId) {
                return;
            }
            listener.onAccountSelected(account);
        }
    }
}
