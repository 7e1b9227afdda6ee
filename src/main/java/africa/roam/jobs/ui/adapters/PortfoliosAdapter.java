/*
 * Builds a RecyclerView list of a header row followed by one row per portfolio entry in the
 * profile. getItemViewType separates the header at position 0 (type 1) from the portfolio rows
 * (type 2). onCreateViewHolder inflates a matching holder for each type. onBindViewHolder fills
 * the header with localized title and hint strings, and fills each portfolio row with
 * portfolios.data[position − 1] and the current listener. setProfile swaps the data source and
 * redraws every row.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.model.profile.Portfolio;
import africa.roam.jobs.ui.adapters.holders.HeaderViewHolder;
import africa.roam.jobs.ui.adapters.holders.PortfolioViewHolder;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class PortfoliosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context context;
    private ProfileViewModel profile;
    private PortfolioListener listener;

    public PortfoliosAdapter(Context context, ProfileViewModel profile){
        this.context = context;
        this.profile = profile;
    }


    @Override
    public int getItemCount() {
        // The +1 reserves position 0 for the header, so the count is never below 1.
        return profile.getProfile().portfolios.data.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header gets true as its last argument only when the list is empty, because
        // getItemCount is then 1.
        if(position == 0){

            ((HeaderViewHolder) holder).bind(
                    context.getString(R.string.projects_portfolios_title),
                    context.getString(R.string.projects_portfolios_card_hint),
                    (getItemCount() == 1)
            );

        } else {
            // Shifts past the header: row 1 shows index 0, and with four portfolios the last row 4
            // shows index 3.
            Portfolio portfolio = profile.getProfile().portfolios.data.get(position - 1);
            ((PortfolioViewHolder) holder).bind(portfolio, listener);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than 1 inflates the shared edit/delete layout as a portfolio card.
        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_list_header_view, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_edit_delete_layout, parent, false);
        return new PortfolioViewHolder(view);
    }


    /**
     * notifyDataSetChanged redraws everything because the count, the header flag and each row can
     * all differ with the new profile.
     */
    public void setProfile(ProfileViewModel profile) {
        this.profile = profile;
        notifyDataSetChanged();
    }



    /**
     * The listener reaches rows only when they are next bound.
     */
    public void setListener(PortfolioListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks that each portfolio row receives at bind time.
     */
    public interface PortfolioListener {
        void onAddPortfolio();
        void onEditPortfolio(Portfolio portfolio);
        void onDeletePortfolio(Portfolio portfolio);
    }


    @Override
    public int getItemViewType(int position) {

        if(position == 0){
            return 1;
        } else {
            return 2;
        }

    }

}
