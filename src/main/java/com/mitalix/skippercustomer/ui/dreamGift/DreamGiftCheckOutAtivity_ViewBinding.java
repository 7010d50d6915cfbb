/*
 * Binds a DreamGiftCheckOutAtivity to its layout by finding 25 views by resource id and assigning
 * each to a field of the activity, then nulls them all in unbind. The views span a saved-address
 * view, an editable address form with state and city spinners, an OTP entry area with resend link
 * and timer, and a result screen. Construction must happen after the activity's views exist, and
 * unbind is allowed exactly once afterwards.
 */
package com.mitalix.skippercustomer.ui.dreamGift;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class DreamGiftCheckOutAtivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; unbind sets it to null so a second call
     * can be rejected.
     */
    private DreamGiftCheckOutAtivity target;

    public DreamGiftCheckOutAtivity_ViewBinding(DreamGiftCheckOutAtivity target) {
        // Searches from the window's decor view, which only contains the layout ids once the
        // activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    public DreamGiftCheckOutAtivity_ViewBinding(DreamGiftCheckOutAtivity target, View source) {
        // Lookups run in the listed order; a missing or wrongly typed id throws
        // IllegalStateException naming the field and leaves the earlier assignments in place on
        // the activity.
        this.target = target;

        target.mCoordinateLayout = Utils.findRequiredViewAsType(source, R.id.coordinate_parent, "field 'mCoordinateLayout'", CoordinatorLayout.class);
        // Both this field and mCoordinateLayout are bound as CoordinatorLayout, so the
        // saved_address_view id must be one in the layout, not only the parent.
        target.mSavedAddress = Utils.findRequiredViewAsType(source, R.id.saved_address_view, "field 'mSavedAddress'", CoordinatorLayout.class);
        target.mDeliveryInfoText = Utils.findRequiredViewAsType(source, R.id.delivery_info_text, "field 'mDeliveryInfoText'", TextView.class);
        target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'mEditAddress'", ImageView.class);
        // Two separate buttons are bound: mProceedBtn to the id _savedproceedBtn and proceedBtn to
        // the id proceedBtn further down, so changing one id affects only its own field.
        target.mProceedBtn = Utils.findRequiredViewAsType(source, R.id._savedproceedBtn, "field 'mProceedBtn'", Button.class);
        target.mEditAddressSV = Utils.findRequiredViewAsType(source, R.id.edit_address_scroll, "field 'mEditAddressSV'", ScrollView.class);
        target.mSavedName_et = Utils.findRequiredViewAsType(source, R.id.saved_name, "field 'mSavedName_et'", EditText.class);
        target.mSavedMob_et = Utils.findRequiredViewAsType(source, R.id.saved_mobile, "field 'mSavedMob_et'", EditText.class);
        target.mSavedEmail_et = Utils.findRequiredViewAsType(source, R.id.saved_mail, "field 'mSavedEmail_et'", EditText.class);
        target.mSavedAddress_et = Utils.findRequiredViewAsType(source, R.id.saved_address, "field 'mSavedAddress_et'", EditText.class);
        // The state and city inputs are Spinners, not EditTexts; retyping them in the layout would
        // make this cast fail.
        target.mSavedState_sn = Utils.findRequiredViewAsType(source, R.id.saved_state, "field 'mSavedState_sn'", Spinner.class);
        target.mSavedCity_sn = Utils.findRequiredViewAsType(source, R.id.saved_city, "field 'mSavedCity_sn'", Spinner.class);
        target.mSavedZip_et = Utils.findRequiredViewAsType(source, R.id.saved_zip, "field 'mSavedZip_et'", EditText.class);
        target.proceedBtn = Utils.findRequiredViewAsType(source, R.id.proceedBtn, "field 'proceedBtn'", Button.class);
        target.edit_address_scrollLL = Utils.findRequiredViewAsType(source, R.id.edit_address_scrollLL, "field 'edit_address_scrollLL'", LinearLayout.class);
        // The OTP group (host, edit text, resend view, submit button, timer) is bound
        // unconditionally, so these views must exist in the layout even while hidden.
        target.submitOtpLL = Utils.findRequiredViewAsType(source, R.id.submit_otp_host, "field 'submitOtpLL'", LinearLayout.class);
        target.mOtp_et = Utils.findRequiredViewAsType(source, R.id.otp_edit, "field 'mOtp_et'", EditText.class);
        target.mResendOtp = Utils.findRequiredViewAsType(source, R.id.resend_view, "field 'mResendOtp'", LinearLayout.class);
        target.msubmitRedemption = Utils.findRequiredViewAsType(source, R.id.submit_redemption, "field 'msubmitRedemption'", Button.class);
        target.mTimer_tv = Utils.findRequiredViewAsType(source, R.id.timer_txt, "field 'mTimer_tv'", TextView.class);
        // The result-screen views are also required at bind time, whether or not a result has been
        // shown yet.
        target.mSuccessLL = Utils.findRequiredViewAsType(source, R.id.success_screen, "field 'mSuccessLL'", LinearLayout.class);
        target.mResultImage = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'mResultImage'", ImageView.class);
        target.mResultStatus = Utils.findRequiredViewAsType(source, R.id.result_status, "field 'mResultStatus'", TextView.class);
        target.mResultHint = Utils.findRequiredViewAsType(source, R.id.result_hints, "field 'mResultHint'", TextView.class);
        target.mResultMiscall = Utils.findRequiredViewAsType(source, R.id.result_misscall, "field 'mResultMiscall'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads into a local so the fields can be cleared after this.target is nulled.
        DreamGiftCheckOutAtivity target = this.target;
        // Guards against a repeated unbind by throwing rather than clearing an already-cleared
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every bound field on the activity is null, so code that runs
        // after unbind must not touch these views.
        target.mCoordinateLayout = null;
        target.mSavedAddress = null;
        target.mDeliveryInfoText = null;
        target.mEditAddress = null;
        target.mProceedBtn = null;
        target.mEditAddressSV = null;
        target.mSavedName_et = null;
        target.mSavedMob_et = null;
        target.mSavedEmail_et = null;
        target.mSavedAddress_et = null;
        target.mSavedState_sn = null;
        target.mSavedCity_sn = null;
        target.mSavedZip_et = null;
        target.proceedBtn = null;
        target.edit_address_scrollLL = null;
        target.submitOtpLL = null;
        target.mOtp_et = null;
        target.mResendOtp = null;
        target.msubmitRedemption = null;
        target.mTimer_tv = null;
        target.mSuccessLL = null;
        target.mResultImage = null;
        target.mResultStatus = null;
        target.mResultHint = null;
        target.mResultMiscall = null;
    }
}
