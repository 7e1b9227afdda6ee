/*
 * Tells a callback to hide or show something as a list scrolls. It shows on scrolling up or when
 * the item count changes, and hides on any other scroll. Callbacks fire only when the visible
 * state flips.
 */
package africa.roam.jobs.scroll;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    private boolean firstScrollSkipped = false;
    private int lastItemCount = 0;
    private boolean visible = true;

    private final VisibilityCallback callback;

    public ScrollVisibilityListener(VisibilityCallback callback) {
        this.callback = callback;
    }

    private void dispatchHide() {
        if (callback != null) {
            callback.onHide();
        }
    }

    private void dispatchShow() {
        if (callback != null) {
            callback.onShow();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The first onScrolled call is only recorded and never hides or shows anything.
        if (!firstScrollSkipped) {
            firstScrollSkipped = true;
        } else {
            boolean show;
            int adapterItemCount = recyclerView.getAdapter().getItemCount();
            // A page load from 20 to 40 items shows even while scrolling down; the next downward
            // scroll, still at 40 items, hides.
            if (adapterItemCount != lastItemCount || dy < 0) {
                show = true;
            } else {
                show = false;
            }
            if (show && !visible) {
                visible = true;
                dispatchShow();
            } else if (!show && visible) {
                visible = false;
                dispatchHide();
            }

            if (adapterItemCount != lastItemCount) {
                lastItemCount = adapterItemCount;
            }
        }
        super.onScrolled(recyclerView, dx, dy);
    }

    public interface VisibilityCallback {
        void onHide();

        void onShow();
    }
}
