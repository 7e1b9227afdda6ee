package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.interfaces.Searchable;

/**
 * A list adapter whose rows a SearchableListFragment narrows as the search text changes: the
 * fragment hands it the matching items through setItems.
 */
public abstract class FilterableAdapter<T extends Searchable> extends BaseListAdapter<T> {
}
