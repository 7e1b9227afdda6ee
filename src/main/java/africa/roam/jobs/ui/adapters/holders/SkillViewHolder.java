/*
 * Displays a skill's name, level label and position, and colors the level text by the experience
 * level parsed from that same label. Because one string is both shown and passed to
 * ExperienceLevel.fromLabel, the text and its color always come from one value. The Context passed
 * to the constructor is used only to look up those colors.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.support.ExperienceLevel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

public class SkillViewHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private TextView levelView;
    private TextView positionView;
    private Context context;

    public SkillViewHolder(View itemView, Context context) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.listing_assessment_name);
        this.levelView = itemView.findViewById(R.id.listing_assessment_level);
        this.positionView = itemView.findViewById(R.id.listing_assessment_position);
        this.context = context;
    }

    public void bind (String skillName, String skillLevel, String position){
        nameView.setText(skillName);
        levelView.setText(skillLevel);
        positionView.setText(position);

        // The same label set on levelView above is turned into an enum here to pick its color.
        ExperienceLevel experienceLevel = ExperienceLevel.fromLabel(skillLevel);

        // Five levels get their own color resource; any level not listed here takes the beginner
        // color through default.
        switch (experienceLevel){

            case INTERMEDIATE:
                // Resources.getColor(int) reads the color without a theme; each case uses the
                // color resource named after its level.
                levelView.setTextColor(context.getResources().getColor(R.color.intermediate));
                break;

            case EXPERIENCED:
                levelView.setTextColor(context.getResources().getColor(R.color.experienced));
                break;
            case PROFICIENT:
                levelView.setTextColor(context.getResources().getColor(R.color.proficient));
                break;
            case PENDING:
                levelView.setTextColor(context.getResources().getColor(R.color.pending));
                break;
            case EXPERT:
                levelView.setTextColor(context.getResources().getColor(R.color.expert));
                break;
            default:
                levelView.setTextColor(context.getResources().getColor(R.color.beginner));
                break;
        }
    }
}
