package app.selector;

import androidx.fragment.app.FragmentManager;

import app.location.item.ItemCallback;
import app.location.item.LocationItem;

import java.util.ArrayList;

/**
 * The builder class for the selector dialog.
 * @param <T> The selector item type.
 */
public class SelectorDialogBuilder<T extends LocationItem> {
    /**
     * Starts empty, so show() without any addItem calls passes an empty list.
     */
    private ArrayList<T> items = new ArrayList<>();
    private T selectedItem;
    private ItemCallback<T> listener;
    /**
     * -1 means no style; the fragment then uses the builder constructor without a theme.
     */
    private int styleResId = -1;
    private boolean cancelable = true;
    private FragmentManager fragmentManager;
    private String title;

    /**
     * The selector dialog builder.
     * @param fragmentManager The fragment manager.
     */
    public SelectorDialogBuilder(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Add an item to this selector.
     * @param item The item.
     * @return Self.
     */
    @SuppressWarnings("unchecked")
    public SelectorDialogBuilder addItem(final T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        return this;
    }

    /**
     * The item listener.
     * @param listener The listener.
     * @return Self.
     */
    public SelectorDialogBuilder setListener(final ItemCallback<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Set whether the dialog is cancelable.
     * @param cancelable If the dialog is cancelable.
     * @return Self.
     */
    public SelectorDialogBuilder setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Show the dialog.
     */
    public void show() {
        SelectorDialogFragment selectorDialogFragment = SelectorDialogFragment.newInstance(title, items, selectedItem, styleResId);
        // The listener is not stored in the arguments bundle, so a fragment recreated by the
        // system has no listener and its clicks reach nobody.
        selectorDialogFragment.setListener(listener);
        selectorDialogFragment.setCancelable(cancelable);
        selectorDialogFragment.show(fragmentManager);
    }

    /**
     * Set the style resource.
     * @param styleResourceId The style resource id.
     * @return Self.
     */
    public SelectorDialogBuilder setStyle(final int styleResourceId) {
        styleResId = styleResourceId;
        return this;
    }

    /**
     * Set the title of the selector dialog.
     * @param title The title.
     * @return Self.
     */
    public SelectorDialogBuilder setTitle(final String title) {
        this.title = title;
        return this;
    }
}
