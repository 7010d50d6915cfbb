/*
 * Wires the ten view fields of a HomeFragment to views found by id in an inflated layout, and
 * later clears them. The constructor looks up each id with findRequiredViewAsType, which fails
 * when the id is absent or the view has another type, so fragment_home must hold every bound view.
 * The giftCatalogue field is bound to the d_redemption_catalogue id. unbind nulls the same fields
 * so the fragment keeps no view references after its view is gone.
 */
package com.mitalix.skippercustomer.ui.dashboard.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;
import com.synnapps.carouselview.CarouselView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mMemberShipId = Utils.findRequiredViewAsType(source, R.id.MemberShipId, "field 'mMemberShipId'", TextView.class);
    target.MemberName = Utils.findRequiredViewAsType(source, R.id.MemberName, "field 'MemberName'", TextView.class);
    target.beneficieryType = Utils.findRequiredViewAsType(source, R.id.beneficieryType, "field 'beneficieryType'", TextView.class);
    target.tier = Utils.findRequiredViewAsType(source, R.id.tier, "field 'tier'", TextView.class);
    target.rewardPoints = Utils.findRequiredViewAsType(source, R.id.rewardPoints, "field 'rewardPoints'", TextView.class);
    target.claimPointsCardView = Utils.findRequiredViewAsType(source, R.id.claimPointsCardView, "field 'claimPointsCardView'", CardView.class);
    target.giftCatalogue = Utils.findRequiredViewAsType(source, R.id.d_redemption_catalogue, "field 'giftCatalogue'", CardView.class);
    target.dreamGiftCardview = Utils.findRequiredViewAsType(source, R.id.dreamGiftCardview, "field 'dreamGiftCardview'", CardView.class);
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    target.tierLayout = Utils.findRequiredViewAsType(source, R.id.tierLayout, "field 'tierLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is detached before the fields are cleared, so any later unbind call reaches
    // the check above and throws.
    this.target = null;

    target.mMemberShipId = null;
    target.MemberName = null;
    target.beneficieryType = null;
    target.tier = null;
    target.rewardPoints = null;
    target.claimPointsCardView = null;
    target.giftCatalogue = null;
    target.dreamGiftCardview = null;
    target.carouselView = null;
    target.tierLayout = null;
  }
}
