/*
 * Binds HistoryNotification's list, host layout and error text to views found by id, either in the
 * activity window or in a given view. unbind() clears those fields and may be called only once.
 */
package com.mitalix.skippercustomer.ui.Notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class HistoryNotification_ViewBinding implements Unbinder {
  private HistoryNotification target;

  @UiThread
  public HistoryNotification_ViewBinding(HistoryNotification target) {
    // With no source view given, the lookup searches the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryNotification_ViewBinding(HistoryNotification target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mVocherRecycler = Utils.findRequiredViewAsType(source, R.id.loyalty_prog_recycler, "field 'mVocherRecycler'", RecyclerView.class);
    target.mHost = Utils.findRequiredViewAsType(source, R.id.host, "field 'mHost'", CoordinatorLayout.class);
    target.mError_txt = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mError_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryNotification target = this.target;
    // A second call fails, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVocherRecycler = null;
    target.mHost = null;
    target.mError_txt = null;
  }
}
