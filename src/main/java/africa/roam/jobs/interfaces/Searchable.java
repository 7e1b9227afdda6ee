package africa.roam.jobs.interfaces;

/**
 * An item a list can filter by text: SearchableListFragment and BaseListAdapter match the query
 * against getSearchText().
 */
public interface Searchable {
    String getSearchText();
}
