/*
 * Connects a CartActivity to the views of its cart screen. The constructor looks up each view by
 * resource id under a source view and stores it straight into a field of the activity, and unbind
 * later sets those same fields back to null. The views cover the cart list and checkout total, an
 * address editor, an OTP entry step and a result screen. Binding must happen before the activity
 * reads any of these fields, and unbind may run only once per binding object.
 */
package com.mitalix.skippercustomer.ui.redemptionCatalogue.cart;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import in.aabhasjindal.otptextview.OtpTextView;

public class CartActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CartActivity target;

  /**
   * Searches the window's whole decor view, so every id below must exist somewhere in the
   * activity's view tree once its content is set.
   */
  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
    // under source or the view is not of the given class, so a layout change that drops or retypes
    // a view fails here rather than later as a null field.
    target.mCartRecycler = Utils.findRequiredViewAsType(source, R.id.cart_recycler, "field 'mCartRecycler'", RecyclerView.class);
    target.mCheckOutLayout = Utils.findRequiredViewAsType(source, R.id.checkout_layout, "field 'mCheckOutLayout'", LinearLayout.class);
    target.total_points = Utils.findRequiredViewAsType(source, R.id.total_points, "field 'total_points'", TextView.class);
    // The checkout, edit, submit, resend and success-back controls are bound as LinearLayout, so
    // the layout must use that type for those ids.
    target.mCheckOutBtn = Utils.findRequiredViewAsType(source, R.id.checkout_btn, "field 'mCheckOutBtn'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mCartView = Utils.findRequiredViewAsType(source, R.id.cart_view_, "field 'mCartView'", LinearLayout.class);
    target.mCoordinateLayout = Utils.findRequiredViewAsType(source, R.id.coordinate_parent, "field 'mCoordinateLayout'", CoordinatorLayout.class);
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.delivery_info_text, "field 'mAddressTxt'", TextView.class);
    target.mAddressEditBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'mAddressEditBtn'", LinearLayout.class);
    // From here to mSavedAddressPop is the saved-address form; city and state are Spinner
    // selections and the rest are EditText fields.
    target.mEditAdressScroll = Utils.findRequiredViewAsType(source, R.id.edit_address_scroll, "field 'mEditAdressScroll'", ScrollView.class);
    target.mSavedAdd = Utils.findRequiredViewAsType(source, R.id.saved_address, "field 'mSavedAdd'", EditText.class);
    target.mSavedCity = Utils.findRequiredViewAsType(source, R.id.saved_city, "field 'mSavedCity'", Spinner.class);
    target.mSavedState = Utils.findRequiredViewAsType(source, R.id.saved_state, "field 'mSavedState'", Spinner.class);
    target.mSavedMail = Utils.findRequiredViewAsType(source, R.id.saved_mail, "field 'mSavedMail'", EditText.class);
    target.mSavedMob = Utils.findRequiredViewAsType(source, R.id.saved_mobile, "field 'mSavedMob'", EditText.class);
    target.mSavedName = Utils.findRequiredViewAsType(source, R.id.saved_name, "field 'mSavedName'", EditText.class);
    target.mSavedZip = Utils.findRequiredViewAsType(source, R.id.saved_zip, "field 'mSavedZip'", EditText.class);
    target.mSavedAddressPop = Utils.findRequiredViewAsType(source, R.id.saved_address_view, "field 'mSavedAddressPop'", CoordinatorLayout.class);
    // Views for the OTP step; mOTPFld is the third-party OtpTextView widget.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_txt, "field 'mTimer'", TextView.class);
    target.mOTPHost = Utils.findRequiredViewAsType(source, R.id.submit_otp_host, "field 'mOTPHost'", LinearLayout.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submit_redemption, "field 'mSubmitBtn'", LinearLayout.class);
    target.mOTPFld = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'mOTPFld'", OtpTextView.class);
    target.mProceedToRedemBtn = Utils.findRequiredViewAsType(source, R.id.proceedBtn, "field 'mProceedToRedemBtn'", Button.class);
    target.mSavedProceedBtn = Utils.findRequiredViewAsType(source, R.id._savedproceedBtn, "field 'mSavedProceedBtn'", Button.class);
    target.mResendBtn = Utils.findRequiredViewAsType(source, R.id.resend_view, "field 'mResendBtn'", LinearLayout.class);
    target.mSuccessView = Utils.findRequiredViewAsType(source, R.id.success_screen, "field 'mSuccessView'", LinearLayout.class);
    target.mResultHint = Utils.findRequiredViewAsType(source, R.id.result_hints, "field 'mResultHint'", TextView.class);
    target.mResultStatus = Utils.findRequiredViewAsType(source, R.id.result_status, "field 'mResultStatus'", TextView.class);
    target.mResultImage = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'mResultImage'", ImageView.class);
    target.mResultCall = Utils.findRequiredViewAsType(source, R.id.result_misscall, "field 'mResultCall'", TextView.class);
    target.otp_number = Utils.findRequiredViewAsType(source, R.id.otp_number, "field 'otp_number'", TextView.class);
    target.successBackButton = Utils.findRequiredViewAsType(source, R.id.back_success_btn, "field 'successBackButton'", LinearLayout.class);
    target.mAnimSuccess = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimSuccess'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // A second unbind on the same object fails here because the first call cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, every one of these fields reads null, so activity code that touches them
    // must not run past unbind.
    target.mCartRecycler = null;
    target.mCheckOutLayout = null;
    target.total_points = null;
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
    target.otp_number = null;
    target.successBackButton = null;
    target.mAnimSuccess = null;
  }
}
