/*
 * Binds each annotated view field of BankTransferActivity to the view with the matching id in its
 * layout, and later clears those fields. The one-argument constructor searches from the window's
 * decor view and delegates to the two-argument constructor, which performs every lookup. unbind
 * nulls the stored target first and then each field, so a second call throws.
 */
package com.mitalix.skippercustomer.ui.bankTransfer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class BankTransferActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that to detect a repeated
   * call.
   */
  private BankTransferActivity target;

  @UiThread
  public BankTransferActivity_ViewBinding(BankTransferActivity target) {
    // Searches the whole window, so it only works after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankTransferActivity_ViewBinding(BankTransferActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the quoted field name is used to
    // identify the binding if it does not.
    target.bank_transfer_host = Utils.findRequiredViewAsType(source, R.id.bank_transfer_host, "field 'bank_transfer_host'", LinearLayout.class);
    target.redeemable_points_tv = Utils.findRequiredViewAsType(source, R.id.redeemable_points_tv, "field 'redeemable_points_tv'", TextView.class);
    target.accountHolderNameEdt = Utils.findRequiredViewAsType(source, R.id.accountHolderNameEdt, "field 'accountHolderNameEdt'", TextView.class);
    target.accountNumberEdt = Utils.findRequiredViewAsType(source, R.id.accountNumberEdt, "field 'accountNumberEdt'", TextView.class);
    target.bankNameEdt = Utils.findRequiredViewAsType(source, R.id.bankNameEdt, "field 'bankNameEdt'", TextView.class);
    target.ifscCodeEdt = Utils.findRequiredViewAsType(source, R.id.ifscCodeEdt, "field 'ifscCodeEdt'", TextView.class);
    target.applicableTds = Utils.findRequiredViewAsType(source, R.id.applicableTds, "field 'applicableTds'", TextView.class);
    target.tdsPoints = Utils.findRequiredViewAsType(source, R.id.tdsPoints, "field 'tdsPoints'", TextView.class);
    target.amount_value = Utils.findRequiredViewAsType(source, R.id.amount_value, "field 'amount_value'", EditText.class);
    target.transfer_btn = Utils.findRequiredViewAsType(source, R.id.transfer_btn, "field 'transfer_btn'", AppCompatButton.class);
    target.call_now_bank = Utils.findRequiredViewAsType(source, R.id.call_now_bank, "field 'call_now_bank'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankTransferActivity target = this.target;
    // Throws on a second call rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first; the local copy is then used to clear each field.
    this.target = null;

    target.bank_transfer_host = null;
    target.redeemable_points_tv = null;
    target.accountHolderNameEdt = null;
    target.accountNumberEdt = null;
    target.bankNameEdt = null;
    target.ifscCodeEdt = null;
    target.applicableTds = null;
    target.tdsPoints = null;
    target.amount_value = null;
    target.transfer_btn = null;
    target.call_now_bank = null;
  }
}
