/*
 * Connects ManageBalanceFragment's annotated view fields to views in its inflated layout and
 * disconnects them again; ButterKnife.bind in onCreateView creates it, and unbind clears the
 * fields.
 */
package com.mitalix.skippercustomer.ui.VoucherCatalogue.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class ManageBalanceFragment_ViewBinding implements Unbinder {
  private ManageBalanceFragment target;

  /**
   * Each lookup is by id inside source and is typed to the field's class; the field-name string
   * goes into the error thrown when a required view is missing.
   */
  public ManageBalanceFragment_ViewBinding(ManageBalanceFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVocherRecycler = Utils.findRequiredViewAsType(source, R.id.loyalty_prog_recycler, "field 'mVocherRecycler'", RecyclerView.class);
    target.mErrorTxt = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mErrorTxt'", TextView.class);
    target.mHost = Utils.findRequiredViewAsType(source, R.id.host, "field 'mHost'", CoordinatorLayout.class);
    target.mCurrencyName = Utils.findRequiredViewAsType(source, R.id.act_currency_name, "field 'mCurrencyName'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.act_balance, "field 'mBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageBalanceFragment target = this.target;
    // A second unbind throws, since target is cleared on the first. The fields are then set to
    // null so the fragment keeps no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mVocherRecycler = null;
    target.mErrorTxt = null;
    target.mHost = null;
    target.mCurrencyName = null;
    target.mBalance = null;
  }
}
