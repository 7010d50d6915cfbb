/*
 * Connects MyClaims to its layout: the constructor looks up each of the six views by id in the
 * given root view and assigns it to the matching fragment field, passing the field name for the
 * error raised when a required view is missing. unbind nulls those same fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.mitalix.skippercustomer.ui.dashboard.myClaims;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class MyClaims_ViewBinding implements Unbinder {
  private MyClaims target;

  public MyClaims_ViewBinding(MyClaims target, View source) {
    this.target = target;

    target.mFromEditDate = Utils.findRequiredViewAsType(source, R.id.fromDateEdt, "field 'mFromEditDate'", TextView.class);
    target.mToEditDate = Utils.findRequiredViewAsType(source, R.id.toDateEdt, "field 'mToEditDate'", TextView.class);
    target.mFilterBtn = Utils.findRequiredViewAsType(source, R.id.filterBtn, "field 'mFilterBtn'", Button.class);
    target.mCommonRecycler = Utils.findRequiredViewAsType(source, R.id.commonRecycler, "field 'mCommonRecycler'", RecyclerView.class);
    target.mHost = Utils.findRequiredViewAsType(source, R.id.transac_host, "field 'mHost'", CoordinatorLayout.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mError'", TextView.class);
  }

  @Override
  public void unbind() {
    MyClaims target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes unbind single-use; the fields are reset through the
    // local copy.
    this.target = null;

    target.mFromEditDate = null;
    target.mToEditDate = null;
    target.mFilterBtn = null;
    target.mCommonRecycler = null;
    target.mHost = null;
    target.mError = null;
  }
}
