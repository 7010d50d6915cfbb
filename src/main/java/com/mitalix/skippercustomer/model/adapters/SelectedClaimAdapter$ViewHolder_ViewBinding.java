/*
 * Wires SelectedClaimAdapter.ViewHolder's two TextViews and two EditTexts from a row view by id,
 * failing at once if any is missing or of another type. unbind nulls the four fields, and a second
 * unbind throws IllegalStateException because target is already null.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class SelectedClaimAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedClaimAdapter.ViewHolder target;

  public SelectedClaimAdapter$ViewHolder_ViewBinding(SelectedClaimAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mPoints = Utils.findRequiredViewAsType(source, R.id.point_textview, "field 'mPoints'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category_textview, "field 'category'", TextView.class);
    target.mMuliPoints = Utils.findRequiredViewAsType(source, R.id.multipoints, "field 'mMuliPoints'", EditText.class);
    target.enterQty = Utils.findRequiredViewAsType(source, R.id.enterQty, "field 'enterQty'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectedClaimAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoints = null;
    target.category = null;
    target.mMuliPoints = null;
    target.enterQty = null;
  }
}
