/*
 * Wires the nine view fields of a SalesFragment to views found by id in an inflated layout, and
 * later clears them. The constructor looks up each id with findRequiredViewAsType, which fails
 * when the id is absent or the view has another type, so the layout must hold every bound row.
 * unbind nulls the same fields so the fragment keeps no view references once its view is gone.
 */
package com.mitalix.skippercustomer.ui.dashboard.earnRewards.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class SalesFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks that the bindings were
   * already cleared.
   */
  private SalesFragment target;

  @UiThread
  public SalesFragment_ViewBinding(SalesFragment target, View source) {
    this.target = target;

    target.categoryRow = Utils.findRequiredViewAsType(source, R.id.category_row, "field 'categoryRow'", LinearLayout.class);
    target.assessmentNameRow = Utils.findRequiredViewAsType(source, R.id.assessment_name_row, "field 'assessmentNameRow'", LinearLayout.class);
    target.leadQuoteNumberRow = Utils.findRequiredViewAsType(source, R.id.lead_quote_number_row, "field 'leadQuoteNumberRow'", LinearLayout.class);
    target.customerNameRow = Utils.findRequiredViewAsType(source, R.id.customer_name_row, "field 'customerNameRow'", LinearLayout.class);
    target.selectProductnameRow = Utils.findRequiredViewAsType(source, R.id.select_product_name_row, "field 'selectProductnameRow'", LinearLayout.class);
    target.partNumberRow = Utils.findRequiredViewAsType(source, R.id.part_number_row, "field 'partNumberRow'", LinearLayout.class);
    target.invoiceNumberRow = Utils.findRequiredViewAsType(source, R.id.invoice_number_row, "field 'invoiceNumberRow'", LinearLayout.class);
    target.rewardsRow = Utils.findRequiredViewAsType(source, R.id.rewards_row, "field 'rewardsRow'", LinearLayout.class);
    target.categoryTextview = Utils.findRequiredViewAsType(source, R.id.category_textview, "field 'categoryTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesFragment target = this.target;
    // A second unbind call is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is detached before the fields are cleared, so any later unbind call reaches
    // the check above and throws.
    this.target = null;

    target.categoryRow = null;
    target.assessmentNameRow = null;
    target.leadQuoteNumberRow = null;
    target.customerNameRow = null;
    target.selectProductnameRow = null;
    target.partNumberRow = null;
    target.invoiceNumberRow = null;
    target.rewardsRow = null;
    target.categoryTextview = null;
  }
}
