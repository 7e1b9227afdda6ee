/*
 * Adapter base that holds the item list for subclasses; setItems swaps the list reference and
 * redraws all rows.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.interfaces.Searchable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T extends Searchable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items;

    /**
     * Returns null until setItems is called or a subclass assigns items.
     */
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
