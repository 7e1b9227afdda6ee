/*
 * Top profile card showing the avatar, full name and headline, with an edit button that reports to
 * the profile listener. bind loads the avatar through ImageLoaderUtils with the image view's own
 * context. It also stores the listener and registers the click handler on every call, so a tap
 * always reaches the listener from the latest bind.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.support.ImageLoaderUtils;
import africa.roam.jobs.ui.adapters.ProfileAdapter.ProfileListener;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class PictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView pictureView;

    private TextView fullNameView;
    private TextView occupationView;
    private RelativeLayout editButton;
    private ProfileListener listener;

    /**
     * The click listener is not set here, so the edit button does nothing until bind has run.
     */
    public PictureViewHolder(View itemView) {
        super(itemView);
        pictureView = itemView.findViewById(R.id.profile_picture_layout_pic);
        fullNameView = itemView.findViewById(R.id.profile_picture_layout_full_name);
        occupationView = itemView.findViewById(R.id.profile_picture_layout_occupation);

        editButton = itemView.findViewById(R.id.pl_profile_picture_layout_edit_button);
    }

    public void bind(ProfileViewModel profile, ProfileListener listener) {
        this.listener = listener;

        // The avatar URL comes from the view model and is loaded straight into pictureView.
        ImageLoaderUtils.loadInto(pictureView.getContext(), pictureView, profile.getAvatarUrl(), null);
        fullNameView.setText(profile.getFullName());
        occupationView.setText(profile.getHeadline());

        editButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap on the edit button calls onSaveProfile on the stored listener.
        if(view == editButton){
            listener.onSaveProfile();
        }
    }
}
