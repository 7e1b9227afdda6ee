/*
 * Shows a list of assessments in a RecyclerView, one SkillViewHolder row per element, with a
 * single view type. The list starts empty and is replaced whole by setAssessments, which redraws
 * every row. Each row binds the assessment name, the level and a formatted job line.
 */
package africa.roam.jobs.ui.adapters;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.items.ListingTypeData;
import africa.roam.jobs.model.AssessmentJobs;
import africa.roam.jobs.ui.adapters.holders.SkillViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mm.com.myjobs.R;

public class AssessmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so AssessmentAdapterInjector can set it.
     */
    AppPreferences repository;
    private Context context;
    private List<? extends ListingTypeData> assessments;

    public AssessmentAdapter(Context context) {
        this.context = context;
        ((JobsApplication) context.getApplicationContext()).getComponent().inject(this);
        // Starting with an empty list lets getItemCount return 0 before setAssessments is called.
        assessments = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        return assessments.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads assessments, the list that is counted. The position must index that list, and
        // each element must be an AssessmentJobs or the cast throws.
        AssessmentJobs assessment = (AssessmentJobs) assessments.get(position);

        ((SkillViewHolder) holder).bind(assessment.getAssessmentName(),
                assessment.getLevel(),
                String.format(context.getString(R.string.assessment_position), assessment.getJobName()));
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.listing_assessment, parent, false);
        return new SkillViewHolder(view, context);
    }


    /**
     * The list is kept by reference, not copied. It must not be null, because getItemCount calls
     * size on it, and its elements must be AssessmentJobs for binding to work.
     */
    public void setAssessments(List<? extends ListingTypeData> assessments) {
        this.assessments = assessments;
        notifyDataSetChanged();
    }

}
