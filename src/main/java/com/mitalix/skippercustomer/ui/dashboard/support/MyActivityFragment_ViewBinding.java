/*
 * Assigns MyActivityFragment's two card fields from the inflated view and clears them again on
 * unbind. Each lookup throws if its id is absent or the view is not a CardView, and unbind throws
 * if it is called twice.
 */
package com.mitalix.skippercustomer.ui.dashboard.support;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class MyActivityFragment_ViewBinding implements Unbinder {
  private MyActivityFragment target;

  public MyActivityFragment_ViewBinding(MyActivityFragment target, View source) {
    this.target = target;

    target.myClaimsCard = Utils.findRequiredViewAsType(source, R.id.my_claims_card, "field 'myClaimsCard'", CardView.class);
    target.myRedemptionsCard = Utils.findRequiredViewAsType(source, R.id.my_redemptions_card, "field 'myRedemptionsCard'", CardView.class);
  }

  @Override
  public void unbind() {
    MyActivityFragment target = this.target;
    // target also serves as the already-unbound flag, so it is read into a local before being
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myClaimsCard = null;
    target.myRedemptionsCard = null;
  }
}
