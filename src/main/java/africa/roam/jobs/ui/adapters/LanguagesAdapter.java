/*
 * Builds a RecyclerView list of one header row followed by one row per language in the profile.
 * Position 0 is view type 1 and gets the header layout. Every later position is type 2, gets the
 * shared edit/delete card, and maps to language index position − 1. The listener is handed to each
 * row as it is bound, so setListener must run before binding for new rows to report clicks to it.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.model.profile.Language;
import africa.roam.jobs.ui.adapters.holders.HeaderViewHolder;
import africa.roam.jobs.ui.adapters.holders.LanguageViewHolder;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class LanguagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context context;
    private ProfileViewModel profile;
    private LanguageListener listener;

    public LanguagesAdapter(Context context, ProfileViewModel profile){
        this.context = context;
        this.profile = profile;
    }


    @Override
    public int getItemCount() {
        // Adds one for the header, so zero languages still produce a single header row.
        return profile.getProfile().languages.data.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's last flag is true only when no languages exist, since the count is then
        // exactly 1.
        if(position == 0){
            ((HeaderViewHolder) holder).bind(
                    context.getString(R.string.languages),
                    context.getString(R.string.lang_skills_card_hint),
                    (getItemCount() == 1)
            );
        } else {

            // Example: with two languages, position 2 reads index 1, the last entry.
            Language language = profile.getProfile().languages.data.get(position - 1);
            ((LanguageViewHolder) holder).bind(language, listener);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the header position produces type 1; every other type builds a language card.
        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_list_header_view, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_edit_delete_layout, parent, false);
        return new LanguageViewHolder(view);
    }


    /**
     * Replacing the profile and calling notifyDataSetChanged rebinds all rows, so item count and
     * header flag are recomputed from the new data.
     */
    public void setProfile(ProfileViewModel profile) {
        this.profile = profile;
        notifyDataSetChanged();
    }



    /**
     * Rows already bound keep the listener they were given until they are bound again.
     */
    public void setListener(LanguageListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks passed into each language row during bind.
     */
    public interface LanguageListener {
        void onAddLanguage();
        void onEditLanguage(Language language);
        void onDeleteLanguage(Language language);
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
