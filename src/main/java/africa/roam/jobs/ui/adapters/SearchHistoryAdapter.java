/*
 * Lists previous search terms, one row per string, each in a HistoryViewHolder that gets the
 * SearchListener when it is created. setSearches stores the caller's list and redraws everything.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.ui.adapters.holders.HistoryViewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mm.com.myjobs.R;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SearchListener listener;
    /**
     * May be null before setSearches; getItemCount then reports zero rows, so nothing is bound.
     */
    List<String> searches;

    public SearchHistoryAdapter(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() { return (this.searches ==null)?0:this.searches.size(); }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HistoryViewHolder) holder).bindTitle(this.searches.get(position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets the listener once, at creation; the listener is final in the adapter
        // and never changes.
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listing_previous_search, parent, false), listener);
    }

    public void setSearches(List<String> searches) {
        this.searches = searches;
        notifyDataSetChanged();
    }

    public interface SearchListener{

        void onSearchSelected(String term);

        void onSearchRemoved(String term);
    }
}
