/*
 * Connects the @BindView fields of MyEarnings to views in an inflated layout and later releases
 * them. The constructor looks up each id in the source view, checks its type and writes it
 * straight into the fragment's matching field. unbind clears those same fields and its own target
 * reference. Binding must happen before any bound field is used, and each binding can be unbound
 * only once.
 */
package com.mitalix.skippercustomer.ui.dashboard.myEarnings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

/**
 * ButterKnife.bind locates this class from the target's class name and returns the instance as the
 * Unbinder.
 */
public class MyEarnings_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is what marks the binding as cleared.
   */
  private MyEarnings target;

  public MyEarnings_ViewBinding(MyEarnings target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, when the id is missing from source
    // or the view has another type; fields assigned before the failing one stay set.
    target.mFromEditDate = Utils.findRequiredViewAsType(source, R.id.fromDateEdt, "field 'mFromEditDate'", TextView.class);
    target.mToEditDate = Utils.findRequiredViewAsType(source, R.id.toDateEdt, "field 'mToEditDate'", TextView.class);
    target.mFilterBtn = Utils.findRequiredViewAsType(source, R.id.filterBtn, "field 'mFilterBtn'", Button.class);
    target.mCommonRecycler = Utils.findRequiredViewAsType(source, R.id.commonRecycler, "field 'mCommonRecycler'", RecyclerView.class);
    target.mHost = Utils.findRequiredViewAsType(source, R.id.transac_host, "field 'mHost'", CoordinatorLayout.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mError'", TextView.class);
    target.mDetailsHost = Utils.findRequiredViewAsType(source, R.id.planner_details_host, "field 'mDetailsHost'", LinearLayout.class);
    target.mDetailsDeliveryType = Utils.findRequiredViewAsType(source, R.id.details_delivery_type, "field 'mDetailsDeliveryType'", TextView.class);
    target.mDetailsMercahntname = Utils.findRequiredViewAsType(source, R.id.details_merchant_name, "field 'mDetailsMercahntname'", TextView.class);
    target.mDetailsProdCode = Utils.findRequiredViewAsType(source, R.id.details_prod_code, "field 'mDetailsProdCode'", TextView.class);
    target.mDetailsProdesc = Utils.findRequiredViewAsType(source, R.id.details_prod_description, "field 'mDetailsProdesc'", TextView.class);
    target.mDetailsProdImage = Utils.findRequiredViewAsType(source, R.id.details_prod_image, "field 'mDetailsProdImage'", ImageView.class);
    target.mDetailsProdName = Utils.findRequiredViewAsType(source, R.id.details_prod_name, "field 'mDetailsProdName'", TextView.class);
    target.mDetailsProdPnts = Utils.findRequiredViewAsType(source, R.id.details_prod_pnt, "field 'mDetailsProdPnts'", TextView.class);
    target.mDetailsProdTotponts = Utils.findRequiredViewAsType(source, R.id.details_prod_tot_pnt, "field 'mDetailsProdTotponts'", TextView.class);
    target.mDetailsProdTC = Utils.findRequiredViewAsType(source, R.id.details_prod_tc, "field 'mDetailsProdTC'", TextView.class);
    target.mDetailsProdCategory = Utils.findRequiredViewAsType(source, R.id.details_prod_category, "field 'mDetailsProdCategory'", TextView.class);
    target.mDetailsRefNo = Utils.findRequiredViewAsType(source, R.id.details_prod_ref, "field 'mDetailsRefNo'", TextView.class);
    target.mProdQuanity = Utils.findRequiredViewAsType(source, R.id.details_prod_qty, "field 'mProdQuanity'", TextView.class);
    target.mDetailAddBtn = Utils.findRequiredViewAsType(source, R.id.details_add_cartBtn, "field 'mDetailAddBtn'", Button.class);
    target.mCartTransactionHost = Utils.findRequiredViewAsType(source, R.id.cart_transaction_host, "field 'mCartTransactionHost'", LinearLayout.class);
    target.mHeaderName = Utils.findRequiredViewAsType(source, R.id.header_Name, "field 'mHeaderName'", TextView.class);
  }

  @Override
  public void unbind() {
    MyEarnings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeat call fails at the check
    // above instead of clearing again.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the fragment no longer holds
    // references to these views after unbind.
    target.mFromEditDate = null;
    target.mToEditDate = null;
    target.mFilterBtn = null;
    target.mCommonRecycler = null;
    target.mHost = null;
    target.mError = null;
    target.mDetailsHost = null;
    target.mDetailsDeliveryType = null;
    target.mDetailsMercahntname = null;
    target.mDetailsProdCode = null;
    target.mDetailsProdesc = null;
    target.mDetailsProdImage = null;
    target.mDetailsProdName = null;
    target.mDetailsProdPnts = null;
    target.mDetailsProdTotponts = null;
    target.mDetailsProdTC = null;
    target.mDetailsProdCategory = null;
    target.mDetailsRefNo = null;
    target.mProdQuanity = null;
    target.mDetailAddBtn = null;
    target.mCartTransactionHost = null;
    target.mHeaderName = null;
  }
}
