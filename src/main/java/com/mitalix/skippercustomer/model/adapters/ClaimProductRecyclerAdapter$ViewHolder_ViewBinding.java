/*
 * Binds and releases the four views of a claim product row for
 * ClaimProductRecyclerAdapter.ViewHolder. The constructor looks up each view by id and type and
 * stores it on the holder. unbind sets those fields to null and may run only once.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class ClaimProductRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClaimProductRecyclerAdapter.ViewHolder target;

  public ClaimProductRecyclerAdapter$ViewHolder_ViewBinding(ClaimProductRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;
    
    // Each lookup throws if the id is missing from the row or the view has a different type; the
    // message names the field.
    target.category = Utils.findRequiredViewAsType(source, R.id.category_textview, "field 'category'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.point_textview, "field 'mPoints'", TextView.class);
    target.enterQty = Utils.findRequiredViewAsType(source, R.id.enterQty, "field 'enterQty'", EditText.class);
  }

  @Override
  public void unbind() {
    ClaimProductRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.category = null;
    target.productImageView = null;
    target.mPoints = null;
    target.enterQty = null;
  }
}
