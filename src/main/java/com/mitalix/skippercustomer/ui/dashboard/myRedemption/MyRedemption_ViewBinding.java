/*
 * Binds the views of a redemption screen's layout to the fields of a MyRedemption instance through
 * ButterKnife. The constructor looks up each view by resource id in the given source view and
 * assigns it to the matching field. unbind later clears those same fields and may be called only
 * once. The target reference is the only state shared between the two steps, and its being null
 * marks the bindings as cleared.
 */
package com.mitalix.skippercustomer.ui.dashboard.myRedemption;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class MyRedemption_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields it filled; it is set to null once unbind runs.
   */
  private MyRedemption target;

  /**
   * Must run on the UI thread, after the layout holding every listed id has been inflated into
   * source.
   */
  @UiThread
  public MyRedemption_ViewBinding(MyRedemption target, View source) {
    // Stored before any lookup so that unbind can always find the instance these fields belong to.
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent or the view has a
    // different type, and the quoted field description names the field in that error. A layout
    // missing any of these ids therefore stops binding at the first one missing.
    target.mFromEditDate = Utils.findRequiredViewAsType(source, R.id.fromDateEdt, "field 'mFromEditDate'", TextView.class);
    target.mToEditDate = Utils.findRequiredViewAsType(source, R.id.toDateEdt, "field 'mToEditDate'", TextView.class);
    target.mFilterBtn = Utils.findRequiredViewAsType(source, R.id.filterBtn, "field 'mFilterBtn'", Button.class);
    target.mCommonRecycler = Utils.findRequiredViewAsType(source, R.id.redeem_recycler, "field 'mCommonRecycler'", RecyclerView.class);
    target.mHost = Utils.findRequiredViewAsType(source, R.id.transac_host, "field 'mHost'", CoordinatorLayout.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mError'", TextView.class);
    // From here on, the lookups fill the detail panel's fields, which live in the same source view
    // as the list and filter controls above.
    target.mDetailsHost = Utils.findRequiredViewAsType(source, R.id.redeem_details_host, "field 'mDetailsHost'", CoordinatorLayout.class);
    target.mDetailsDeliveryType = Utils.findRequiredViewAsType(source, R.id.details_delivery_type, "field 'mDetailsDeliveryType'", TextView.class);
    target.mDetailsMercahntname = Utils.findRequiredViewAsType(source, R.id.details_merchant_name, "field 'mDetailsMercahntname'", TextView.class);
    target.mDetailsProdCode = Utils.findRequiredViewAsType(source, R.id.details_prod_code, "field 'mDetailsProdCode'", TextView.class);
    target.mDetailsProdesc = Utils.findRequiredViewAsType(source, R.id.details_prod_description, "field 'mDetailsProdesc'", TextView.class);
    target.mDetailsProdImage = Utils.findRequiredViewAsType(source, R.id.details_prod_image, "field 'mDetailsProdImage'", ImageView.class);
    target.mDetailsProdName = Utils.findRequiredViewAsType(source, R.id.details_prod_name, "field 'mDetailsProdName'", TextView.class);
    target.mDetailsProdPnts = Utils.findRequiredViewAsType(source, R.id.details_prod_pnt, "field 'mDetailsProdPnts'", TextView.class);
    target.mDetailsProdTotponts = Utils.findRequiredViewAsType(source, R.id.details_prod_tot_pnt, "field 'mDetailsProdTotponts'", TextView.class);
    target.mDetailsProdTC = Utils.findRequiredViewAsType(source, R.id.details_prod_tc, "field 'mDetailsProdTC'", TextView.class);
    target.mDetailsProdCategory = Utils.findRequiredViewAsType(source, R.id.details_prod_category, "field 'mDetailsProdCategory'", TextView.class);
    target.mDetailsRefNo = Utils.findRequiredViewAsType(source, R.id.details_prod_ref, "field 'mDetailsRefNo'", TextView.class);
    target.mProdQuanity = Utils.findRequiredViewAsType(source, R.id.details_prod_qty, "field 'mProdQuanity'", TextView.class);
    target.mProdPoints = Utils.findRequiredViewAsType(source, R.id.prod_points, "field 'mProdPoints'", TextView.class);
    target.mTDSApplicable = Utils.findRequiredViewAsType(source, R.id.tds_applicable, "field 'mTDSApplicable'", TextView.class);
    target.mTDSPoints = Utils.findRequiredViewAsType(source, R.id.tds_points, "field 'mTDSPoints'", TextView.class);
    // The two spinners are bound as Spinner, so the ids must point at Spinner widgets in the
    // layout, not at plain text views.
    target.mTdsStatusSpinner = Utils.findRequiredViewAsType(source, R.id.tds_status_spinner, "field 'mTdsStatusSpinner'", Spinner.class);
    target.mRedeemStatusSpinner = Utils.findRequiredViewAsType(source, R.id.redeem_status_spinner, "field 'mRedeemStatusSpinner'", Spinner.class);
  }

  /**
   * Subclasses that override this must call the super version, as the CallSuper annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local and nulls the field before clearing, so a second call meets
    // null and throws instead of clearing twice.
    MyRedemption target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the target's references to the views. The view
    // hierarchy can then be collected even if the target object lives on.
    target.mFromEditDate = null;
    target.mToEditDate = null;
    target.mFilterBtn = null;
    target.mCommonRecycler = null;
    target.mHost = null;
    target.mError = null;
    target.mDetailsHost = null;
    target.mDetailsDeliveryType = null;
    target.mDetailsMercahntname = null;
    target.mDetailsProdCode = null;
    target.mDetailsProdesc = null;
    target.mDetailsProdImage = null;
    target.mDetailsProdName = null;
    target.mDetailsProdPnts = null;
    target.mDetailsProdTotponts = null;
    target.mDetailsProdTC = null;
    target.mDetailsProdCategory = null;
    target.mDetailsRefNo = null;
    target.mProdQuanity = null;
    target.mProdPoints = null;
    target.mTDSApplicable = null;
    target.mTDSPoints = null;
    target.mTdsStatusSpinner = null;
    target.mRedeemStatusSpinner = null;
  }
}
