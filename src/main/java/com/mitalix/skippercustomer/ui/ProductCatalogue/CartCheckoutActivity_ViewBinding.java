/*
 * Binds the checkout screen's views to fields of a CartCheckoutActivity and clears them again,
 * through Butter Knife's Unbinder interface. A constructor looks up each view by its resource id
 * and assigns it to the matching field on the activity. unbind later sets every one of those
 * fields to null and drops the held activity. Binding must come before unbinding, and unbind may
 * run only once per binding object.
 */
package com.mitalix.skippercustomer.ui.ProductCatalogue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mitalix.skippercustomer.R;

public class CartCheckoutActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It stays set from construction until unbind, where it
   * becomes null and marks this binding as spent.
   */
  private CartCheckoutActivity target;

  /**
   * Binds against the activity's window decor view, so the activity's content view must already be
   * set. If it is not, the lookups below will not find the ids.
   */
  public CartCheckoutActivity_ViewBinding(CartCheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup under source uses Butter Knife's findRequiredViewAsType. That call throws
   * IllegalStateException naming the quoted field when an id is absent or the view is not of the
   * given class. One missing or mistyped view in the layout therefore stops the whole binding.
   * source may be any view that contains all these ids, such as an inflated layout rather than the
   * window.
   */
  public CartCheckoutActivity_ViewBinding(CartCheckoutActivity target, View source) {
    this.target = target;

    target.mCartRecycler = Utils.findRequiredViewAsType(source, R.id.cart_recycler, "field 'mCartRecycler'", RecyclerView.class);
    target.mCheckOutBtn = Utils.findRequiredViewAsType(source, R.id.checkout_btn, "field 'mCheckOutBtn'", Button.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mCartView = Utils.findRequiredViewAsType(source, R.id.cart_view_, "field 'mCartView'", LinearLayout.class);
    target.mCoordinateLayout = Utils.findRequiredViewAsType(source, R.id.coordinate_parent, "field 'mCoordinateLayout'", CoordinatorLayout.class);
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.delivery_info_text, "field 'mAddressTxt'", TextView.class);
    target.mAddressEditBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'mAddressEditBtn'", ImageButton.class);
    target.mEditAdressScroll = Utils.findRequiredViewAsType(source, R.id.edit_address_scroll, "field 'mEditAdressScroll'", ScrollView.class);
    target.mSavedAdd = Utils.findRequiredViewAsType(source, R.id.saved_address, "field 'mSavedAdd'", EditText.class);
    target.mSavedCity = Utils.findRequiredViewAsType(source, R.id.saved_city, "field 'mSavedCity'", Spinner.class);
    target.mSavedState = Utils.findRequiredViewAsType(source, R.id.saved_state, "field 'mSavedState'", Spinner.class);
    target.mSavedMail = Utils.findRequiredViewAsType(source, R.id.saved_mail, "field 'mSavedMail'", EditText.class);
    target.mSavedMob = Utils.findRequiredViewAsType(source, R.id.saved_mobile, "field 'mSavedMob'", EditText.class);
    target.mSavedName = Utils.findRequiredViewAsType(source, R.id.saved_name, "field 'mSavedName'", EditText.class);
    target.mSavedZip = Utils.findRequiredViewAsType(source, R.id.saved_zip, "field 'mSavedZip'", EditText.class);
    target.mSavedAddressPop = Utils.findRequiredViewAsType(source, R.id.saved_address_view, "field 'mSavedAddressPop'", CoordinatorLayout.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_txt, "field 'mTimer'", TextView.class);
    target.mOTPHost = Utils.findRequiredViewAsType(source, R.id.submit_otp_host, "field 'mOTPHost'", LinearLayout.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submit_redemption, "field 'mSubmitBtn'", Button.class);
    target.mOTPFld = Utils.findRequiredViewAsType(source, R.id.otp_edit, "field 'mOTPFld'", EditText.class);
    target.mProceedToRedemBtn = Utils.findRequiredViewAsType(source, R.id.proceedBtn, "field 'mProceedToRedemBtn'", Button.class);
    target.mSavedProceedBtn = Utils.findRequiredViewAsType(source, R.id._savedproceedBtn, "field 'mSavedProceedBtn'", Button.class);
    target.mResendBtn = Utils.findRequiredViewAsType(source, R.id.resend_view, "field 'mResendBtn'", LinearLayout.class);
    target.mSuccessView = Utils.findRequiredViewAsType(source, R.id.success_screen, "field 'mSuccessView'", LinearLayout.class);
    target.mResultHint = Utils.findRequiredViewAsType(source, R.id.result_hints, "field 'mResultHint'", TextView.class);
    target.mResultStatus = Utils.findRequiredViewAsType(source, R.id.result_status, "field 'mResultStatus'", TextView.class);
    target.mResultImage = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'mResultImage'", ImageView.class);
    target.mResultCall = Utils.findRequiredViewAsType(source, R.id.result_misscall, "field 'mResultCall'", TextView.class);
    target.mTitleHead = Utils.findRequiredViewAsType(source, R.id.titleHead, "field 'mTitleHead'", TextView.class);
    target.mAnimSuccess = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimSuccess'", LottieAnimationView.class);
  }

  /**
   * Releases the view references so the activity no longer holds them after teardown. A second
   * call finds target already null and throws instead of silently repeating the work.
   */
  @Override
  public void unbind() {
    CartCheckoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as spent, while each field is then nulled
    // through the local copy.
    this.target = null;

    // From here on the activity must not touch any bound view field, since each one reads as null
    // until a new binding is created.
    target.mCartRecycler = null;
    target.mCheckOutBtn = null;
    target.mEmptyView = null;
    target.mCartView = null;
    target.mCoordinateLayout = null;
    target.mAddressTxt = null;
    target.mAddressEditBtn = null;
    target.mEditAdressScroll = null;
    target.mSavedAdd = null;
    target.mSavedCity = null;
    target.mSavedState = null;
    target.mSavedMail = null;
    target.mSavedMob = null;
    target.mSavedName = null;
    target.mSavedZip = null;
    target.mSavedAddressPop = null;
    target.mTimer = null;
    target.mOTPHost = null;
    target.mSubmitBtn = null;
    target.mOTPFld = null;
    target.mProceedToRedemBtn = null;
    target.mSavedProceedBtn = null;
    target.mResendBtn = null;
    target.mSuccessView = null;
    target.mResultHint = null;
    target.mResultStatus = null;
    target.mResultImage = null;
    target.mResultCall = null;
    target.mTitleHead = null;
    target.mAnimSuccess = null;
  }
}
