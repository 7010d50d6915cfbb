/*
 * Connects the activity's view fields to the views in its layout. The constructor looks up each id
 * in the source view and casts it to the field's type, failing if any view is missing. unbind then
 * clears those fields and drops the activity reference.
 */
package com.mitalix.skippercustomer.ui.myClaims;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class EarningTransaction_ViewBinding implements Unbinder {
  private EarningTransaction target;

  /**
   * For an activity, the search starts at the window's decor view, which covers the whole inflated
   * layout.
   */
  public EarningTransaction_ViewBinding(EarningTransaction target) {
    this(target, target.getWindow().getDecorView());
  }

  public EarningTransaction_ViewBinding(EarningTransaction target, View source) {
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
    EarningTransaction target = this.target;
    // The reference is nulled on the first unbind, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFromEditDate = null;
    target.mToEditDate = null;
    target.mFilterBtn = null;
    target.mCommonRecycler = null;
    target.mHost = null;
    target.mError = null;
  }
}
