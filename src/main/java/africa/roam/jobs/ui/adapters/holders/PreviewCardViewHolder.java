/*
 * Fills a fixed card layout from one section's list: a hint block, three title-and-description
 * lines and a view-more link. A subclass turns each item into text through titleOf and
 * descriptionOf, then calls bind with its list and two string ids. Taps come back to the subclass
 * through the three on...Clicked hooks. bind stores the list and listener in fields that onClick
 * reads later, so a line tap always resolves against the list from the most recent bind.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.ui.adapters.ProfileAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mm.com.myjobs.R;

/**
 * Profile card previewing up to three entries of one section, each line a title with a
 * description under it. Tapping the card, a line or "view more" is handed to the subclass.
 */
public abstract class PreviewCardViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private LinearLayout hintContainer;
    private LinearLayout lineOneContainer;
    private LinearLayout lineTwoContainer;
    private LinearLayout lineThreeContainer;
    private TextView titleView;
    private TextView hintView;
    private TextView lineOneTitle;
    private TextView lineTwoTitle;
    private TextView lineThreeTitle;
    private TextView lineOneDescription;
    private TextView lineTwoDescription;
    private TextView lineThreeDescription;
    private TextView viewMore;
    private CardView mainCard;
    /**
     * Protected so the subclasses' click hooks can call it; it stays null until the first bind.
     */
    protected ProfileAdapter.ProfileListener listener;
    /**
     * List from the most recent bind; onClick indexes it by the tapped line's position.
     */
    private List<T> items;

    public PreviewCardViewHolder(View itemView) {
        super(itemView);
        hintContainer = itemView.findViewById(R.id.pl_add_edit_layout_hint_container);
        lineOneContainer = itemView.findViewById(R.id.pl_add_edit_layout_line_one_container);
        lineTwoContainer = itemView.findViewById(R.id.pl_add_edit_layout_line_two_container);
        lineThreeContainer = itemView.findViewById(R.id.pl_add_edit_layout_line_three_container);
        titleView = itemView.findViewById(R.id.pl_add_edit_layout_title);
        hintView = itemView.findViewById(R.id.pl_add_edit_layout_hint);
        lineOneTitle = itemView.findViewById(R.id.pl_add_edit_layout_line_one_title);
        lineTwoTitle = itemView.findViewById(R.id.pl_add_edit_layout_line_two_title);
        lineThreeTitle = itemView.findViewById(R.id.pl_add_edit_layout_line_three_title);
        lineOneDescription = itemView.findViewById(R.id.pl_add_edit_layout_line_one_description);
        lineTwoDescription = itemView.findViewById(R.id.pl_add_edit_layout_line_two_description);
        lineThreeDescription = itemView.findViewById(R.id.pl_add_edit_layout_line_three_description);
        viewMore = itemView.findViewById(R.id.pl_add_edit_layout_view_more);
        mainCard = itemView.findViewById(R.id.pl_main_card);
        // Only the card gets its listener here; the lines and view more get theirs in bind, once
        // they are shown.
        mainCard.setOnClickListener(this);
    }

    /**
     * Resets to the hint state first, because a recycled holder may still show rows from an
     * earlier bind. The hint text shows only when items is null or empty.
     */
    protected void bind(List<T> items, ProfileAdapter.ProfileListener listener, int hintId, int titleId) {
        this.listener = listener;
        this.items = items;
        hintContainer.setVisibility(View.VISIBLE);
        lineOneContainer.setVisibility(View.GONE);
        lineTwoContainer.setVisibility(View.GONE);
        lineThreeContainer.setVisibility(View.GONE);
        viewMore.setVisibility(View.GONE);
        // Null and empty lists both take the else branch, leaving the card in its hint state.
        if (items != null && items.size() > 0) {
            hintContainer.setVisibility(View.GONE);
            viewMore.setVisibility(View.VISIBLE);
            viewMore.setOnClickListener(this);
            // index counts every item, but only positions 0 to 2 have a case. A list of five fills
            // three lines, skips the last two and still shows view more.
            int index = 0;
            for (T item : items) {
                // Both text methods run for every item, including those past the third, whose text
                // is then dropped.
                String title = titleOf(item);
                String description = descriptionOf(item);
                switch (index) {
                    case 0:
                        lineOneContainer.setVisibility(View.VISIBLE);
                        lineOneContainer.setOnClickListener(this);
                        lineOneTitle.setText(title);
                        lineOneDescription.setText(description);
                        break;
                    case 1:
                        lineTwoContainer.setVisibility(View.VISIBLE);
                        lineTwoContainer.setOnClickListener(this);
                        lineTwoTitle.setText(title);
                        lineTwoDescription.setText(description);
                        break;
                    case 2:
                        lineThreeContainer.setVisibility(View.VISIBLE);
                        lineThreeContainer.setOnClickListener(this);
                        lineThreeTitle.setText(title);
                        lineThreeDescription.setText(description);
                        break;
                }
                index++;
            }
        } else {
            // The hint text is set only here; with items present it keeps its old text, but its
            // container is hidden.
            hintView.setText(itemView.getContext().getString(hintId));
        }
        // The section title is set in both cases, after the branch.
        titleView.setText(itemView.getContext().getString(titleId));
    }

    protected abstract String titleOf(T item);

    protected abstract String descriptionOf(T item);

    protected abstract void onCardClicked();

    protected abstract void onItemClicked(T item);

    protected abstract void onViewMoreClicked();

    @Override
    public void onClick(View v) {
        // A line container takes clicks only while visible, and bind makes it visible only when it
        // filled it from items. So the get calls below stay within the list bound last.
        if (v == mainCard) {
            onCardClicked();
        } else if (v == lineOneContainer) {
            onItemClicked(items.get(0));
        } else if (v == lineTwoContainer) {
            onItemClicked(items.get(1));
        } else if (v == lineThreeContainer) {
            onItemClicked(items.get(2));
        } else if (v == viewMore) {
            onViewMoreClicked();
        }
    }
}
