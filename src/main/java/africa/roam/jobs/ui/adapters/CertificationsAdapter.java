/*
 * Lists certifications and awards from a ProfileViewModel below a single header row. Position 0 is
 * the header, with a title and hint from string resources. Position n shows certification n-1
 * through a CertificationViewHolder, which also receives the CertificationListener. Counts and
 * items come from the view model each time, and setProfile replaces it and triggers a full redraw.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.model.profile.Certification;
import africa.roam.jobs.ui.adapters.holders.CertificationViewHolder;
import africa.roam.jobs.ui.adapters.holders.HeaderViewHolder;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class CertificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ProfileViewModel profile;

    private Context con;

    /**
     * Null until setListener is called; holders bound earlier receive null.
     */
    private CertificationListener aListener;

    public CertificationsAdapter(Context context, ProfileViewModel profile) {
        this.con           = context;
        this.profile       = profile;
    }

    @Override
    public int getItemCount() {
        // Plus one for the header row, so three certifications give four rows.
        return profile.getProfile().certifications.data.size()+1;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch(position){


            // Passes true only when the header is the sole row, that is, when there are no
            // certifications.
            case 0:
                ((HeaderViewHolder) holder).bind(con.getString(R.string.certs_and_awards),
                        con.getString(R.string.certs_awards_card_hint),
                        this.getItemCount() == 1);
                break;

            default:

                CertificationViewHolder holder2 = (CertificationViewHolder) holder;
                // position-1 maps adapter rows to list indices, so row 1 shows certification 0.
                holder2.bind(profile.getProfile().certifications.data.get(position-1), this.aListener);
                break;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch(viewType){

            case 1:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.profile_list_header_view, parent, false);

                return new HeaderViewHolder(view);

            default:
                View certView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.profile_edit_delete_layout, parent, false);

                return new CertificationViewHolder(certView);
        }

    }

    public void setProfile(ProfileViewModel profile) {

        this.profile = profile;

        // The whole list is redrawn, since the number of entries may have changed.
        notifyDataSetChanged();

    }

    public void setListener(CertificationListener listener) {
        this.aListener = listener;
    }


    @Override
    public int getItemViewType(int position) {

        // Position 0 is the only header. Every other row shares view type 2, so entry holders are
        // recycled only among entry rows.
        if(position ==0)
            return 1;
        else
            return 2;

    }


    public interface CertificationListener {

        void onAddClicked3();

        void onEditClicked(Certification certification);

        void onViewCertification(Certification certification);
    }
}
