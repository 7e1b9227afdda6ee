/*
 * Base RecyclerView holder for listing rows; subclasses fill the row view from whichever
 * ListingTypeData subtype is passed to bind.
 */
package africa.roam.jobs.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListingViewHolder extends RecyclerView.ViewHolder {

    public ListingViewHolder(View itemView) {
        super(itemView);
    }

    public abstract <T extends ListingTypeData> void bind(T listing);
}
