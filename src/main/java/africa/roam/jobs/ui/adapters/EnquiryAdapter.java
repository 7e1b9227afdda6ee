/*
 * Shows a user's job enquiries under a fixed header. Position 0 is a ListingsHeaderViewHolder with
 * title and hint strings, and each later position binds enquiry position-1 with the
 * EnquiryListener. Items live in BaseListAdapter and are replaced as a whole by setEnquiries,
 * which redraws the list. The constructor fills the injected fields through the application's
 * component, so the context's application must be a JobsApplication.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.RemoteConfigSource;
import africa.roam.jobs.model.Enquiry;
import africa.roam.jobs.ui.adapters.holders.ApplicationViewHolder;
import africa.roam.jobs.ui.adapters.holders.ListingsHeaderViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

import tracking.CompositeTracker;

public class EnquiryAdapter extends BaseListAdapter<Enquiry> {

    /**
     * Set by the component in the constructor; the static setters in EnquiryAdapterInjector write
     * the same fields.
     */
    @Inject CompositeTracker tracker;
    @Inject AppPreferences userSession;
    @Inject RemoteConfigSource remoteConfig;

    private final Context context;
    private final EnquiryListener listener;

    public EnquiryAdapter(Context context, EnquiryListener listener) {
        this.context = context;
        ((JobsApplication) context.getApplicationContext()).getComponent().inject(this);
        this.listener = listener;
        // Starts with an empty list so that getItemCount and binding work before setEnquiries is
        // called.
        setItems(new ArrayList<>());
    }

    @Override
    public int getItemCount() {
        return getItems().size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's view type rather than the position. getItemViewType makes the
        // two agree, because only position 0 is type 1.
        if(holder.getItemViewType() != 1) {
            //- 1 to account for the header
            ((ApplicationViewHolder) holder).bind(getItems().get(position-1), listener);
        } else {
            ((ListingsHeaderViewHolder)holder).bind(context.getString(
                    R.string.your_job_applications),context.getString(
                    R.string.applications_hint), true);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType != 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.application_view, parent, false);
            return new ApplicationViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_listings_header, parent, false);
            return new ListingsHeaderViewHolder(view);
        }
    }

    public void setEnquiries(List<Enquiry> enquiries) {
        setItems(enquiries);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so a row's id changes whenever enquiries are added or removed
        // before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    public interface EnquiryListener{

        void onEnquiryOpened(String id);

        void onEnquirySelected(String id);
    }
}
