/*
 * Binds the views of one voucher row to the fields of
 * VoucherCataloueListingAdapter.RecyclerViewHolder and later releases them. The holder's
 * constructor calls ButterKnife.bind, which creates this object. Its constructor fills every field
 * from the row view. unbind may run only once, and after it all of the holder's view fields are
 * null.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class VoucherCataloueListingAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private VoucherCataloueListingAdapter.RecyclerViewHolder target;

  public VoucherCataloueListingAdapter$RecyclerViewHolder_ViewBinding(
      VoucherCataloueListingAdapter.RecyclerViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and throws with the quoted field name if the view is
    // missing or not of the given class. A layout lacking any of these ten ids therefore fails
    // here instead of leaving a half-bound holder.
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.mng_amount_fld, "field 'mAmount'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.mng_email_fld, "field 'mEmail'", EditText.class);
    target.mProdName = Utils.findRequiredViewAsType(source, R.id.mng_prod_name, "field 'mProdName'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mng_name_fld, "field 'mName'", TextView.class);
    target.mRedeemBtn = Utils.findRequiredViewAsType(source, R.id.mng_redeem_btn, "field 'mRedeemBtn'", TextView.class);
    target.mRedeemRange = Utils.findRequiredViewAsType(source, R.id.mng_redeem_range, "field 'mRedeemRange'", TextView.class);
    target.mProdImage = Utils.findRequiredViewAsType(source, R.id.mng_voucher_img, "field 'mProdImage'", ImageView.class);
    target.mPriceSpinner = Utils.findRequiredViewAsType(source, R.id.mng_price_spinner, "field 'mPriceSpinner'", Spinner.class);
    target.mSpinnerHost = Utils.findRequiredViewAsType(source, R.id.mng_spinner_host, "field 'mSpinnerHost'", LinearLayout.class);
    target.mCurrencyNm = Utils.findRequiredViewAsType(source, R.id.mng_currency_nm, "field 'mCurrencyNm'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherCataloueListingAdapter.RecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the holder even though the
    // holder object itself lives on.
    this.target = null;

    target.mAmount = null;
    target.mEmail = null;
    target.mProdName = null;
    target.mName = null;
    target.mRedeemBtn = null;
    target.mRedeemRange = null;
    target.mProdImage = null;
    target.mPriceSpinner = null;
    target.mSpinnerHost = null;
    target.mCurrencyNm = null;
  }
}
