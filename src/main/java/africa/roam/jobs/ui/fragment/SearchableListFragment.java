package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.interfaces.Searchable;
import africa.roam.jobs.ui.adapters.BaseListAdapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters items by a case-insensitive substring match on each item's search text as the watched
 * text changes. An empty query puts the full list back and creates the adapter if needed. A
 * non-empty query filters only into an adapter that already exists.
 */
public abstract class SearchableListFragment<T extends Searchable> extends AnalyticsFragment implements TextWatcher {

    List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Covers an empty query, or no items at all. In the latter case nothing is shown or
        // cleared.
        if (TextUtils.isEmpty(s) || items == null || items.isEmpty()) {
            if (items != null && !items.isEmpty()) {
                if (getAdapter() == null) {
                    createAdapter();
                }
                getAdapter().setItems(items);
            }
        } else {
            List<T> results = new ArrayList<>();
            for (T item : items) {
                String text = item.getSearchText().toLowerCase();
                // For example, the query "Dev" matches an item whose search text is "Android
                // developer", because both sides are lowercased.
                if (text.contains(s.toString().toLowerCase())) {
                    results.add(item);
                }
            }
            if (getAdapter() != null) {
                getAdapter().setItems(results);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public abstract BaseListAdapter<T> getAdapter();

    public abstract BaseListAdapter<T> createAdapter();
}
