/*
 * Wires the four assessment row views of a MyAssessmentAdapter.MyViewHolder by id and clears them
 * again on unbind, which may run only once.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class MyAssessmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyAssessmentAdapter.MyViewHolder target;

  public MyAssessmentAdapter$MyViewHolder_ViewBinding(MyAssessmentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or belongs to another view type, and the
    // quoted field name identifies the field in that error.
    target.assessmentName = Utils.findRequiredViewAsType(source, R.id.assessment_name, "field 'assessmentName'", TextView.class);
    target.assessmentDate = Utils.findRequiredViewAsType(source, R.id.assessment_date, "field 'assessmentDate'", TextView.class);
    target.assessmentStatus = Utils.findRequiredViewAsType(source, R.id.assessment_status, "field 'assessmentStatus'", TextView.class);
    target.assessmentStatusBtn = Utils.findRequiredViewAsType(source, R.id.assessment_rewards_btn, "field 'assessmentStatusBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MyAssessmentAdapter.MyViewHolder target = this.target;
    // A second unbind throws here, because the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assessmentName = null;
    target.assessmentDate = null;
    target.assessmentStatus = null;
    target.assessmentStatusBtn = null;
  }
}
