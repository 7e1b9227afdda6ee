/*
 * Shows a list of location items in an AdapterView, inflating one selector row per item and
 * filling its title text and icon image from the item itself. Rows are recycled: the first
 * inflation stores a ViewHolder in the view's tag, and later calls reuse it so the two child views
 * are looked up only once per row.
 */
package app.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.selector.SelectorLayoutId;
import app.location.SelectorViewIds;
import app.location.item.LocationItem;

public class LocationAdapter<T extends LocationItem> extends BaseAdapter {

    /**
     * Held by reference, not copied, so the list the caller passed in is the one read by getCount
     * and getItem.
     */
    private ArrayList<T> items;
    public LocationAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder is attached as the tag; otherwise the tag set here is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(SelectorLayoutId.selectorLayoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bind(this.getItem(position));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return position;
    }

    private class ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        public ViewHolder(View convertView) {
            iconView = (ImageView) convertView.findViewById(SelectorViewIds.iconId);
            titleView = (TextView) convertView.findViewById(SelectorViewIds.titleId);
        }

        public void bind(LocationItem country) {
            // The title and icon are resolved through the row's own context.
            Context context = titleView.getContext();
            titleView.setText(country.getTitle(context));
            iconView.setImageDrawable(country.getIcon(context));
        }
    }

}
