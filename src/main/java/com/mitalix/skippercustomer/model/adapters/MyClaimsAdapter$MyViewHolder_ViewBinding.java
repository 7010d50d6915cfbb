/*
 * Assigns the eight claim row views of a MyClaimsAdapter.MyViewHolder from the source view by id.
 * On unbind it drops the holder and nulls those fields so the views are no longer referenced, and
 * a second unbind throws.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class MyClaimsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyClaimsAdapter.MyViewHolder target;

  public MyClaimsAdapter$MyViewHolder_ViewBinding(MyClaimsAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row or is not a TextView, naming the
    // field in the error, so a layout change surfaces when the holder is built.
    target.transactionType = Utils.findRequiredViewAsType(source, R.id.claims_transaction_type, "field 'transactionType'", TextView.class);
    target.quoteNumber = Utils.findRequiredViewAsType(source, R.id.claims_quote_number, "field 'quoteNumber'", TextView.class);
    target.partNumber = Utils.findRequiredViewAsType(source, R.id.claims_part_number, "field 'partNumber'", TextView.class);
    target.claimsStatus = Utils.findRequiredViewAsType(source, R.id.claims_status, "field 'claimsStatus'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.claims_product_name, "field 'productName'", TextView.class);
    target.claimsDate = Utils.findRequiredViewAsType(source, R.id.claims_date, "field 'claimsDate'", TextView.class);
    target.claimsQty = Utils.findRequiredViewAsType(source, R.id.claims_qty, "field 'claimsQty'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.claims_customer_name, "field 'customerName'", TextView.class);
  }

  @Override
  public void unbind() {
    MyClaimsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, and that is what lets the null check above reject
    // any later call.
    this.target = null;

    target.transactionType = null;
    target.quoteNumber = null;
    target.partNumber = null;
    target.claimsStatus = null;
    target.productName = null;
    target.claimsDate = null;
    target.claimsQty = null;
    target.customerName = null;
  }
}
