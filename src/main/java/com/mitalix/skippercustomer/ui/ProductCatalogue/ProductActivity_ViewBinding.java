/*
 * Binds the product screen's views to fields of a ProductActivity and later clears them. The
 * constructor finds each view by resource id under a root view and assigns it to the matching
 * activity field. If no root is given, the activity window's decor view is used. unbind nulls
 * every one of those fields, so the activity stops holding those views, and it can succeed only
 * once per binding.
 */
package com.mitalix.skippercustomer.ui.ProductCatalogue;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class ProductActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind; null marks that the bindings were already cleared.
   */
  private ProductActivity target;

  public ProductActivity_ViewBinding(ProductActivity target) {
    // Using the window's decor view as the root lets the lookups reach every view in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProductActivity_ViewBinding(ProductActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field text names the field in that error. So every id below must exist in the layout used as
    // the root.
    target.mCategorySpinner = Utils.findRequiredViewAsType(source, R.id.category_Spinner, "field 'mCategorySpinner'", Spinner.class);
    target.mCategoryHorizontalScroll = Utils.findRequiredViewAsType(source, R.id.category_scroll, "field 'mCategoryHorizontalScroll'", HorizontalScrollView.class);
    target.mProductRecycler = Utils.findRequiredViewAsType(source, R.id.productRecycler, "field 'mProductRecycler'", RecyclerView.class);
    target.mProductSpecificRecycler = Utils.findRequiredViewAsType(source, R.id.productSpecificRecycler, "field 'mProductSpecificRecycler'", RecyclerView.class);
    target.mProductSpecificRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.productSpecificRecyclerLayout, "field 'mProductSpecificRecyclerLayout'", LinearLayout.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'mCategoryName'", TextView.class);
    // The root coordinator layout, kept apart from the list and details hosts bound below.
    target.mHost = Utils.findRequiredViewAsType(source, R.id.coordinate_parent, "field 'mHost'", CoordinatorLayout.class);
    target.mCatName = Utils.findRequiredViewAsType(source, R.id.cat_name, "field 'mCatName'", TextView.class);
    target.mListHost = Utils.findRequiredViewAsType(source, R.id.planner_list_host, "field 'mListHost'", LinearLayout.class);
    target.mDetailsHost = Utils.findRequiredViewAsType(source, R.id.planner_details_host, "field 'mDetailsHost'", LinearLayout.class);
    target.mDetailsProdCategory = Utils.findRequiredViewAsType(source, R.id.details_prod_category, "field 'mDetailsProdCategory'", TextView.class);
    target.mRedemPointBal = Utils.findRequiredViewAsType(source, R.id.redem_point_bal, "field 'mRedemPointBal'", TextView.class);
    target.mDetailsDeliveryType = Utils.findRequiredViewAsType(source, R.id.details_delivery_type, "field 'mDetailsDeliveryType'", TextView.class);
    target.mDetailsMercahntname = Utils.findRequiredViewAsType(source, R.id.details_merchant_name, "field 'mDetailsMercahntname'", TextView.class);
    target.mDetailsProdCode = Utils.findRequiredViewAsType(source, R.id.details_prod_code, "field 'mDetailsProdCode'", TextView.class);
    target.mDetailsProdesc = Utils.findRequiredViewAsType(source, R.id.details_prod_description, "field 'mDetailsProdesc'", TextView.class);
    target.mDetailsProdImage = Utils.findRequiredViewAsType(source, R.id.details_prod_image, "field 'mDetailsProdImage'", ImageView.class);
    target.mDetailsProdName = Utils.findRequiredViewAsType(source, R.id.details_prod_name, "field 'mDetailsProdName'", TextView.class);
    target.mDetailsProdPnts = Utils.findRequiredViewAsType(source, R.id.details_prod_pnt, "field 'mDetailsProdPnts'", TextView.class);
    target.mDetailsProdTotponts = Utils.findRequiredViewAsType(source, R.id.details_prod_tot_pnt, "field 'mDetailsProdTotponts'", TextView.class);
    target.mDetailsProdTC = Utils.findRequiredViewAsType(source, R.id.details_prod_tc, "field 'mDetailsProdTC'", TextView.class);
    // The quantity count and the plus, minus and add-to-cart buttons that drive it are bound
    // together here.
    target.mDetailsProdCount = Utils.findRequiredViewAsType(source, R.id.prod_count, "field 'mDetailsProdCount'", TextView.class);
    target.mPlusBtn = Utils.findRequiredViewAsType(source, R.id.plus_btn, "field 'mPlusBtn'", Button.class);
    target.mDetailAddBtn = Utils.findRequiredViewAsType(source, R.id.details_add_cartBtn, "field 'mDetailAddBtn'", Button.class);
    target.mMinusBtn = Utils.findRequiredViewAsType(source, R.id.minus_btn, "field 'mMinusBtn'", Button.class);
    target.mCartTransactionHost = Utils.findRequiredViewAsType(source, R.id.cart_transaction_host, "field 'mCartTransactionHost'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference before clearing fields, so even a failure below leaves it
    // marked as cleared.
    this.target = null;

    // Nulls exactly the fields set by the constructor, keeping the two lists in step, so adding a
    // binding above needs a matching line here.
    target.mCategorySpinner = null;
    target.mCategoryHorizontalScroll = null;
    target.mProductRecycler = null;
    target.mProductSpecificRecycler = null;
    target.mProductSpecificRecyclerLayout = null;
    target.mCategoryName = null;
    target.mHost = null;
    target.mCatName = null;
    target.mListHost = null;
    target.mDetailsHost = null;
    target.mDetailsProdCategory = null;
    target.mRedemPointBal = null;
    target.mDetailsDeliveryType = null;
    target.mDetailsMercahntname = null;
    target.mDetailsProdCode = null;
    target.mDetailsProdesc = null;
    target.mDetailsProdImage = null;
    target.mDetailsProdName = null;
    target.mDetailsProdPnts = null;
    target.mDetailsProdTotponts = null;
    target.mDetailsProdTC = null;
    target.mDetailsProdCount = null;
    target.mPlusBtn = null;
    target.mDetailAddBtn = null;
    target.mMinusBtn = null;
    target.mCartTransactionHost = null;
  }
}
