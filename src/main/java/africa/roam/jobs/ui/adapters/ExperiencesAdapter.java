/*
 * Builds a RecyclerView list of one header row followed by one row per experience in the profile.
 * getItemViewType gives position 0 type 1 and every other position type 2. onCreateViewHolder uses
 * that type to inflate either the header layout or the edit/delete card. onBindViewHolder then
 * reads the experience list one index behind the row position. Each row receives the listener at
 * bind time, so rows bound before setListener keep the old value until they are bound again.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.model.profile.Experience;
import africa.roam.jobs.ui.adapters.holders.ExperienceViewHolder;
import africa.roam.jobs.ui.adapters.holders.HeaderViewHolder;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class ExperiencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context context;
    private ProfileViewModel profile;
    private ExperienceListener listener;

    public ExperiencesAdapter(Context context, ProfileViewModel profile){
        this.context = context;
        this.profile = profile;
    }


    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty experience list still gives a count of 1
        // and shows only the header.
        return profile.getProfile().experiences.data.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The third argument is true only when the count is 1, which tells the header that the
        // profile has no experiences.
        if(position == 0){

            ((HeaderViewHolder) holder).bind(
              context.getString(R.string.experience),
              context.getString(R.string.experience_card_hint),
              (getItemCount() == 1)
            );

        } else {
            // Positions are offset by the header: with three experiences, rows 1 to 3 read indices
            // 0 to 2.
            Experience experience = profile.getProfile().experiences.data.get(position - 1);
            ((ExperienceViewHolder) holder).bind(experience, listener);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 comes only from position 0; any other value falls through to the experience card
        // layout.
        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_list_header_view, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_edit_delete_layout, parent, false);
        return new ExperienceViewHolder(view);
    }


    /**
     * notifyDataSetChanged rebinds every visible row, because both the item rows and the header's
     * empty flag can change with a new profile.
     */
    public void setProfile(ProfileViewModel profile) {
        this.profile = profile;
        notifyDataSetChanged();
    }



    public void setListener(ExperienceListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks that each experience row receives when it is bound.
     */
    public interface ExperienceListener {
        void onEditExperience(Experience experience);
        void onAddExperience();
        void onDeleteExperience(Experience experience);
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
