/*
 * Asks the callback for the next page when a RecyclerView with a LinearLayoutManager nears the end
 * of its items. The loading flag blocks repeat requests until the adapter's item count grows past
 * the last recorded total. callback.getTotalItemCount is used as the distance from the end that
 * triggers a load.
 */
package africa.roam.jobs.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;
    private boolean loading = true;
    private PagingCallback callback;

    public EndlessScrollListener(PagingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        int visibleItemCount = view.getChildCount();
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int totalItemCount = view.getAdapter().getItemCount();
            int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            // loading starts true, so the first scroll with any items only records the count and
            // returns without requesting a page.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                    return;
                }
            }
            // The test is at or past the threshold. With 50 items and a threshold of 5, first visible 40
            // plus 5 children gives 45 and triggers. Jumping past 45 in one scroll also triggers.
            if (!loading && (firstVisibleItem + visibleItemCount) >= totalItemCount - callback.getTotalItemCount()) {
                callback.onLoadMore();
                loading = true;
            }
        }
    }

    public void reset() {
        // Only the recorded total is cleared and loading keeps its value, so a pending load ends
        // on the next scroll with any items.
        previousTotal = 0;
    }

    public interface PagingCallback {
        void onLoadMore();

        int getTotalItemCount();
    }
}
