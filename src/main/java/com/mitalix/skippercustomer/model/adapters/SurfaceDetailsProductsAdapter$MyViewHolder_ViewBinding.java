/*
 * Wires MyViewHolder's two TextViews from a row view by id, failing at once if either is missing
 * or of another type. unbind nulls both, and a second unbind throws IllegalStateException because
 * target is already null.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class SurfaceDetailsProductsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SurfaceDetailsProductsAdapter.MyViewHolder target;

  public SurfaceDetailsProductsAdapter$MyViewHolder_ViewBinding(
      SurfaceDetailsProductsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.productCodePartNumber = Utils.findRequiredViewAsType(source, R.id.product_code_part_number, "field 'productCodePartNumber'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'productDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    SurfaceDetailsProductsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productCodePartNumber = null;
    target.productDescription = null;
  }
}
