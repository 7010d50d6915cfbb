/*
 * Fills all nineteen view fields of BankDetailsFragment from the inflated layout root and sets
 * them back to null on unbind. Each lookup needs a view with that id and of the stated class, or
 * it throws an IllegalStateException whose message quotes the field name. Four fields have names
 * that differ from their ids: the EditTexts with ids ending in Edt go to the fields starting with
 * m. BankDetailsFragment reads these fields freely, so they must stay set for as long as its view
 * exists.
 */
package com.mitalix.skippercustomer.ui.dashboard.profile.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class BankDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and null afterwards shows the bindings have been cleared.
   */
  private BankDetailsFragment target;

  public BankDetailsFragment_ViewBinding(BankDetailsFragment target, View source) {
    this.target = target;

    // Lookups run in this order, so if a view is missing the constructor throws and leaves the
    // fields before it set and those after it unset.
    target.edit_bank_layout = Utils.findRequiredViewAsType(source, R.id.edit_bank_layout, "field 'edit_bank_layout'", LinearLayout.class);
    target.bank_submitted_layout = Utils.findRequiredViewAsType(source, R.id.bank_submitted_layout, "field 'bank_submitted_layout'", LinearLayout.class);
    target.bankDetailsStatus = Utils.findRequiredViewAsType(source, R.id.bankDetailsStatus, "field 'bankDetailsStatus'", TextView.class);
    target.customer_care = Utils.findRequiredViewAsType(source, R.id.customer_care, "field 'customer_care'", TextView.class);
    target.accountHolderNameTxt = Utils.findRequiredViewAsType(source, R.id.accountHolderNameTxt, "field 'accountHolderNameTxt'", TextView.class);
    target.accountNumberTxt = Utils.findRequiredViewAsType(source, R.id.accountNumberTxt, "field 'accountNumberTxt'", TextView.class);
    target.bankNameTxt = Utils.findRequiredViewAsType(source, R.id.bankNameTxt, "field 'bankNameTxt'", TextView.class);
    target.ifscCodeTxt = Utils.findRequiredViewAsType(source, R.id.ifscCodeTxt, "field 'ifscCodeTxt'", TextView.class);
    target.success_image = Utils.findRequiredViewAsType(source, R.id.success_image, "field 'success_image'", ImageView.class);
    target.pending_image = Utils.findRequiredViewAsType(source, R.id.pending_image, "field 'pending_image'", ImageView.class);
    target.submitted_text_layout = Utils.findRequiredViewAsType(source, R.id.submitted_text_layout, "field 'submitted_text_layout'", LinearLayout.class);
    target.rejected_text_layout = Utils.findRequiredViewAsType(source, R.id.rejected_text_layout, "field 'rejected_text_layout'", LinearLayout.class);
    // The id accountHolderNameEdt feeds mAccountHolderName, and the next three lines follow the
    // same Edt-to-m pattern.
    target.mAccountHolderName = Utils.findRequiredViewAsType(source, R.id.accountHolderNameEdt, "field 'mAccountHolderName'", EditText.class);
    target.mAccountNo = Utils.findRequiredViewAsType(source, R.id.accountNumberEdt, "field 'mAccountNo'", EditText.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.bankNameEdt, "field 'mBankName'", EditText.class);
    target.mIFSC = Utils.findRequiredViewAsType(source, R.id.ifscCodeEdt, "field 'mIFSC'", EditText.class);
    target.bank_image = Utils.findRequiredViewAsType(source, R.id.bank_image, "field 'bank_image'", ImageView.class);
    target.upload_image = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'upload_image'", LinearLayout.class);
    target.bank_submit = Utils.findRequiredViewAsType(source, R.id.bank_submit, "field 'bank_submit'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    BankDetailsFragment target = this.target;
    // Calling unbind twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment code that still touches a bound view, such as a late
    // controller callback, would find null.
    target.edit_bank_layout = null;
    target.bank_submitted_layout = null;
    target.bankDetailsStatus = null;
    target.customer_care = null;
    target.accountHolderNameTxt = null;
    target.accountNumberTxt = null;
    target.bankNameTxt = null;
    target.ifscCodeTxt = null;
    target.success_image = null;
    target.pending_image = null;
    target.submitted_text_layout = null;
    target.rejected_text_layout = null;
    target.mAccountHolderName = null;
    target.mAccountNo = null;
    target.mBankName = null;
    target.mIFSC = null;
    target.bank_image = null;
    target.upload_image = null;
    target.bank_submit = null;
  }
}
