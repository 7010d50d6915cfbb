/*
 * Binds a RetailerInfoAdapter row holder to its row view: the constructor looks up the name and
 * mobile-number TextViews by id inside the given row view and stores them on the holder, and
 * unbind() clears them again. The two steps must run in that order, once each.
 */
package com.mitalix.skippercustomer.ui.ChatScreen.helpLine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class RetailerInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RetailerInfoAdapter.ViewHolder target;

  @UiThread
  public RetailerInfoAdapter$ViewHolder_ViewBinding(RetailerInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null rather than throwing when the layout lacks that id.
    target.userName = Utils.findOptionalViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.mobileNumber = Utils.findOptionalViewAsType(source, R.id.mobileNumber, "field 'mobileNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailerInfoAdapter.ViewHolder target = this.target;
    // A second unbind() throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.mobileNumber = null;
  }
}
