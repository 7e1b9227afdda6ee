/*
 * Shows countries as cards, each with a flag and a name looked up from its domain, and outlines
 * the selected one in the accent color. The selection is an index into the list. The constructor
 * finds it by matching the given domain, and later taps move it, notify the listener and redraw
 * every row.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.model.Country;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.support.DefaultCountryHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.List;

import mm.com.myjobs.R;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    private final List<Country> countries;
    private final OnCountrySelectedListener listener;
    /**
     * -1 means no country is selected, so no card gets the accent stroke.
     */
    private int selectedPosition = -1;

    public CountryAdapter(OnCountrySelectedListener listener, List<Country> countries, String selectedDomain) {
        this.listener = listener;
        // The list is kept by reference, not copied.
        this.countries = countries;

        for (int i = 0; i < countries.size(); i++) {
            // Case is ignored, so "ABC" matches "abc". There is no break, so when several
            // countries match, the last one is selected; a null selectedDomain matches none and
            // leaves -1.
            if (countries.get(i).getDomain().equalsIgnoreCase(selectedDomain)) {
                selectedPosition = i;
            }
        }
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_domain, parent, false);
        return new CountryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(Country country);
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {

        private final MaterialCardView cardView;
        private final ImageView flagView;
        private final TextView textView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.domain_card_view);
            flagView = itemView.findViewById(R.id.domain_flag);
            textView = itemView.findViewById(R.id.domain_text);
        }

        void bind(int position) {
            Country country = countries.get(position);

            String domain = country.getDomain();
            Context context = flagView.getContext();
            flagView.setImageDrawable(DefaultCountryHelper.getCountryFlag(context, domain));
            textView.setText(CountryHelper.getCountryNameByDomain(domain));

            // The else branch resets recycled cards to a transparent stroke, so only the selected
            // card shows the outline.
            if (selectedPosition == position) {
                cardView.setStrokeColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorAccent)));
            } else {
                cardView.setStrokeColor(ColorStateList.valueOf(context.getResources().getColor(android.R.color.transparent)));
            }

            itemView.setOnClickListener((view) -> {
                onCountryClicked(position, country, view);
            });
        }

        private void onCountryClicked(int position, Country country, View view) {
            // Tapping the selected card neither calls the listener nor redraws.
            if (position == selectedPosition) {
                return;
            }

            selectedPosition = position;
            listener.onCountrySelected(country);
            // A full refresh rebinds both the old and the new selected rows. For example, with row
            // 2 selected, tapping row 4 sets selectedPosition to 4 and row 2 loses its outline.
            CountryAdapter.this.notifyDataSetChanged();
        }
    }
}
