/*
 * Fills each of MainActivity's sixteen ButterKnife-annotated drawer rows by finding its view by
 * id, checking that it is a LinearLayout and assigning it to the matching field. unbind nulls the
 * same fields and drops the activity reference.
 */
package com.mitalix.skippercustomer.ui.dashboard;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then also marks this binding as already cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the activity's whole window, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error message.
    target.mRedemptionCatalogue = Utils.findRequiredViewAsType(source, R.id.d_redemption_catalogue, "field 'mRedemptionCatalogue'", LinearLayout.class);
    target.wishList = Utils.findRequiredViewAsType(source, R.id.d_wishList, "field 'wishList'", LinearLayout.class);
    target.dreamGift = Utils.findRequiredViewAsType(source, R.id.d_dreamGift, "field 'dreamGift'", LinearLayout.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.d_profile, "field 'profile'", LinearLayout.class);
    target.claimPoint = Utils.findRequiredViewAsType(source, R.id.d_claim_point, "field 'claimPoint'", LinearLayout.class);
    target.myClaims = Utils.findRequiredViewAsType(source, R.id.d_myClaims, "field 'myClaims'", LinearLayout.class);
    target.myEarnings = Utils.findRequiredViewAsType(source, R.id.d_my_earnings, "field 'myEarnings'", LinearLayout.class);
    target.promotion = Utils.findRequiredViewAsType(source, R.id.d_promotion, "field 'promotion'", LinearLayout.class);
    target.myRedemption = Utils.findRequiredViewAsType(source, R.id.d_myRedemption, "field 'myRedemption'", LinearLayout.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.d_query, "field 'query'", LinearLayout.class);
    target.support = Utils.findRequiredViewAsType(source, R.id.d_support, "field 'support'", LinearLayout.class);
    target.tc = Utils.findRequiredViewAsType(source, R.id.d_tc, "field 'tc'", LinearLayout.class);
    target.faq = Utils.findRequiredViewAsType(source, R.id.d_faq, "field 'faq'", LinearLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.d_About, "field 'about'", LinearLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.d_logout, "field 'logout'", LinearLayout.class);
    target.deleteAccount = Utils.findRequiredViewAsType(source, R.id.d_deleteAccount, "field 'deleteAccount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding the row views after unbinding.
    target.mRedemptionCatalogue = null;
    target.wishList = null;
    target.dreamGift = null;
    target.profile = null;
    target.claimPoint = null;
    target.myClaims = null;
    target.myEarnings = null;
    target.promotion = null;
    target.myRedemption = null;
    target.query = null;
    target.support = null;
    target.tc = null;
    target.faq = null;
    target.about = null;
    target.logout = null;
    target.deleteAccount = null;
  }
}
