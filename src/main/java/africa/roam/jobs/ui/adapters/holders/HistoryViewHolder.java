/*
 * Shows one saved search in the history list and reports taps on its text or its side image to the
 * search listener. The entry is identified by the text currently shown, not by its position.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.ui.adapters.SearchHistoryAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView titleView;
    private final ImageView autoFillImage;
    /**
     * Given at construction, so taps work even before bindTitle runs; onClick reports whatever
     * text is shown.
     */
    private final SearchHistoryAdapter.SearchListener listener;

    public HistoryViewHolder(View itemView, SearchHistoryAdapter.SearchListener listener) {
        super(itemView);
        this.listener = listener;
        this.titleView = itemView.findViewById(R.id.history_title);
        this.autoFillImage = itemView.findViewById(R.id.auto_fill_image);
        this.autoFillImage.setOnClickListener(this);
        this.titleView.setOnClickListener(this);
    }

    public void bindTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v == autoFillImage) {
            // A tap on the image removes this search and a tap on the title selects it, both using
            // the visible title text.
            listener.onSearchRemoved(titleView.getText().toString());
        } else if (v == titleView) {
            listener.onSearchSelected(titleView.getText().toString());
        }
    }
}
