package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.model.profile.Skill;
import africa.roam.jobs.ui.adapters.ProfileAdapter;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mm.com.myjobs.R;

/**
 * Skills card: one row per skill with a remove action, and a field to add a typed skill. A typed
 * skill goes to onSkillRemoved and a removal to onSectionChanged with the skill id, the names the
 * profile listener uses for adding and removing skills.
 */
public class JobSkillsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleView;
    private TextView hintView;
    private LinearLayout skillsContainer;
    private EditText skillInput;
    private Button addButton;
    private ProfileAdapter.ProfileListener listener;

    public JobSkillsViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.pl_job_skills_layout_title);
        hintView = itemView.findViewById(R.id.pl_job_skills_layout_hint);
        skillsContainer = itemView.findViewById(R.id.pl_job_skills_layout_container);
        skillInput = itemView.findViewById(R.id.pl_job_skills_layout_input);
        addButton = itemView.findViewById(R.id.pl_job_skills_layout_add);
        addButton.setOnClickListener(this);
    }

    /**
     * The skill rows are rebuilt on every bind, so a recycled card never keeps rows from an earlier
     * profile.
     */
    public void bind(ProfileViewModel profile, ProfileAdapter.ProfileListener listener) {
        this.listener = listener;
        titleView.setText(itemView.getContext().getString(R.string.skills));
        skillsContainer.removeAllViews();
        List<Skill> skills = profile.getProfile().skills;
        if (skills == null || skills.isEmpty()) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(itemView.getContext().getString(R.string.skills_card_hint));
            return;
        }
        hintView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (final Skill skill : skills) {
            View row = inflater.inflate(R.layout.pl_job_skill_item, skillsContainer, false);
            ((TextView) row.findViewById(R.id.pl_job_skill_item_title)).setText(skill.title);
            row.findViewById(R.id.pl_job_skill_item_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JobSkillsViewHolder.this.listener != null) {
                        JobSkillsViewHolder.this.listener.onSectionChanged(skill.id);
                    }
                }
            });
            skillsContainer.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // An empty field adds nothing. The field is cleared once the skill is handed on.
        if (v == addButton && listener != null) {
            String skill = skillInput.getText().toString().trim();
            if (!skill.isEmpty()) {
                listener.onSkillRemoved(skill);
                skillInput.setText("");
            }
        }
    }
}
