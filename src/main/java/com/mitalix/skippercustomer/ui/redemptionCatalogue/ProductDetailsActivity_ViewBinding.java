/*
 * Connects each id-bound view field of ProductDetailsActivity to its view in the layout, and can
 * later clear those fields. Each lookup needs the view to exist with the stated type, so a layout
 * without one of these ids fails at bind time. unbind drops the activity reference before clearing
 * the fields, so it works only once.
 */
package com.mitalix.skippercustomer.ui.redemptionCatalogue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Searches the window's decor view, so it must run after setContentView has set up the layout,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    this.target = target;

    // Each call finds the view by id and casts it to the given class; the quoted field name goes
    // into the error raised when the view is missing or has another type.
    target.mHost = Utils.findRequiredViewAsType(source, R.id.coordinate_parent, "field 'mHost'", CoordinatorLayout.class);
    target.mDetailsProdCategory = Utils.findRequiredViewAsType(source, R.id.details_prod_category, "field 'mDetailsProdCategory'", TextView.class);
    target.mDetailsDeliveryType = Utils.findRequiredViewAsType(source, R.id.details_delivery_type, "field 'mDetailsDeliveryType'", TextView.class);
    target.mDetailsMercahntname = Utils.findRequiredViewAsType(source, R.id.details_merchant_name, "field 'mDetailsMercahntname'", TextView.class);
    target.mDetailsProdCode = Utils.findRequiredViewAsType(source, R.id.details_prod_code, "field 'mDetailsProdCode'", TextView.class);
    target.mDetailsProdesc = Utils.findRequiredViewAsType(source, R.id.details_prod_description, "field 'mDetailsProdesc'", TextView.class);
    target.mDetailsProdImage = Utils.findRequiredViewAsType(source, R.id.details_prod_image, "field 'mDetailsProdImage'", ImageView.class);
    target.mDetailsProdName = Utils.findRequiredViewAsType(source, R.id.details_prod_name, "field 'mDetailsProdName'", TextView.class);
    target.mDetailsProdTC = Utils.findRequiredViewAsType(source, R.id.details_prod_tc, "field 'mDetailsProdTC'", TextView.class);
    target.mDetailAddBtn = Utils.findRequiredViewAsType(source, R.id.details_add_cartBtn, "field 'mDetailAddBtn'", Button.class);
    target.mPointBalance = Utils.findRequiredViewAsType(source, R.id.point_balance, "field 'mPointBalance'", TextView.class);
    target.mTDSApplicable = Utils.findRequiredViewAsType(source, R.id.tds_applicable, "field 'mTDSApplicable'", TextView.class);
    target.mTDSPoints = Utils.findRequiredViewAsType(source, R.id.tds_points, "field 'mTDSPoints'", TextView.class);
    target.mProdPoint = Utils.findRequiredViewAsType(source, R.id.prod_points, "field 'mProdPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields bound above are cleared; mBadgeCount and the other plain fields keep their
    // values.
    target.mHost = null;
    target.mDetailsProdCategory = null;
    target.mDetailsDeliveryType = null;
    target.mDetailsMercahntname = null;
    target.mDetailsProdCode = null;
    target.mDetailsProdesc = null;
    target.mDetailsProdImage = null;
    target.mDetailsProdName = null;
    target.mDetailsProdTC = null;
    target.mDetailAddBtn = null;
    target.mPointBalance = null;
    target.mTDSApplicable = null;
    target.mTDSPoints = null;
    target.mProdPoint = null;
  }
}
