/*
 * Builds row_assessment rows for a RecyclerView, one per entry in the assessment list given to the
 * constructor; a null list gives no rows. Each MyViewHolder has its four views filled in by
 * ButterKnife.bind through the matching binding class.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Assessment;

import java.util.List;

public class MyAssessmentAdapter extends RecyclerView.Adapter<MyAssessmentAdapter.MyViewHolder> {

    private List<Assessment> assessmentList;

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; its annotated
     * fields stay package-visible so the binding class can assign them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.assessment_name)
        TextView assessmentName;
        @BindView(R.id.assessment_date)
        TextView assessmentDate;
        @BindView(R.id.assessment_status)
        TextView assessmentStatus;
        @BindView(R.id.assessment_rewards_btn)
        Button assessmentStatusBtn;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public MyAssessmentAdapter(List<Assessment> assessmentList) {
        this.assessmentList = assessmentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_assessment, parent, false);

        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attachment to RecyclerView.
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return assessmentList != null ? assessmentList.size() : 0;
    }
}
