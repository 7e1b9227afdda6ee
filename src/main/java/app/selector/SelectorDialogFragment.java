package app.selector;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import app.location.adapter.LocationAdapter;
import app.location.item.ItemCallback;
import app.location.item.LocationItem;

import java.util.ArrayList;

/**
 * The custom dialog fragment to show a selector.
 */
public class SelectorDialogFragment<T extends LocationItem> extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    private ArrayList<T> items;
    private T selectedItem;
    private int selectedIndex;
    private ItemCallback listener;
    private String title;
    private int styleResId;

    /**
     * Read the argument bundle.
     */
    private void readArguments() {
        // These keys must match the ones written in newInstance.
        Bundle bundle = getArguments();
        if (getArguments() != null) {
            title = bundle.getString("za.co.lorrono.library.selectordialog.title");
            items = bundle.getParcelableArrayList("za.co.lorrono.library.selectordialog.items");
            selectedItem = bundle.getParcelable("za.co.lorrono.library.selectordialog.selected_item");
            styleResId = bundle.getInt("za.co.lorrono.library.selectordialog.style_res_id");
            // This must run after items and selectedItem are read, because it uses both.
            findSelectedIndex();
        }
    }

    /**
     * Get a string array containing all the titles for the locations in the list.
     * @return An array of titles.
     */
    private String[] getItemTitles() {
        String[] locations;
        if (items != null) {
            int length = items.size();
            locations = new String[length];
            for (int i=0; i < length; i++) {
                // Titles keep the list order, so row positions equal indexes into items.
                locations[i] = items.get(i).getTitle(getContext());
            }
        } else {
            locations = new String[0];
        }
        return locations;
    }

    /**
     * Everything except the listener is passed in the arguments bundle.
     */
    public static <T extends LocationItem> SelectorDialogFragment newInstance(final String title, final ArrayList<T> locations, final T selectedLocation, final int styleResId) {
        SelectorDialogFragment locationDialogFragment = new SelectorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("za.co.lorrono.library.selectordialog.items", locations);
        bundle.putString("za.co.lorrono.library.selectordialog.title", title);
        bundle.putParcelable("za.co.lorrono.library.selectordialog.selected_item", selectedLocation);
        bundle.putInt("za.co.lorrono.library.selectordialog.style_res_id", styleResId);
        locationDialogFragment.setArguments(bundle);
        return locationDialogFragment;
    }

    /**
     * Find the selected index from the list of locations.
     * The index is -1 if the selected item is not in the list.
     */
    private void findSelectedIndex() {
        // Matches by title text, and the first match wins: titles A, B, C with B selected give 1.
        // A null selection or an empty list gives -1.
        if (selectedItem != null && items != null && items.size() != 0) {
            for (int i=0; i < items.size(); i++) {
                LocationItem item = items.get(i);
                if (item.getTitle(getContext()).equals(selectedItem.getTitle(getContext()))) {
                    selectedIndex = i;
                    return;
                }
            }
            // No match gives -1, so no row is shown as checked.
            selectedIndex = -1;
            return;
        }
        selectedIndex = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All fields except the listener come from the arguments, so they are restored when the
        // fragment is recreated.
        readArguments();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            // which is used directly as an index into items for both list kinds, so rows must
            // appear in the same order as items.
            listener.onCountrySelected(items.get(which));
        }
        this.dismiss();
    }

    @Override
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
        // create the builder.
        AlertDialog.Builder builder;
        // -1 is the value meaning no style was set.
        if (styleResId == -1) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity(), styleResId);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // show a single choice list when an item is selected, otherwise a plain list.
        if (selectedItem != null) {
            builder.setSingleChoiceItems(getItemTitles(), selectedIndex, this);
        } else {
            LocationAdapter<T> adapter = new LocationAdapter<>(items);
            builder.setAdapter(adapter, this);
        }
        return builder.create();
    }

    /**
     * Setter for listener to listen to when a location is selected.
     * @param listener The item listener.
     */
    public void setListener(final ItemCallback listener) {
        this.listener = listener;
    }

    /**
     * Show the dialog.
     * @param fragmentManager The fragment manager.
     */
    public void show(final FragmentManager fragmentManager) {
        this.show(fragmentManager, "za.co.lorrono.library.selectordialog.selector_dialog");
    }
}
