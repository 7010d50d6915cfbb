/*
 * Wires a product category row's views into ProductCategoryAdapter.ViewHolder and clears them
 * again. The constructor looks up each view by id and expected type in the row's root view,
 * failing on the spot when one is absent. unbind then sets the same four fields to null.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class ProductCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductCategoryAdapter.ViewHolder target;

  public ProductCategoryAdapter$ViewHolder_ViewBinding(ProductCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCatalogueList = Utils.findRequiredViewAsType(source, R.id.catalogueList, "field 'mCatalogueList'", RecyclerView.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'mCategoryName'", TextView.class);
    target.mCategoryLayoutt = Utils.findRequiredViewAsType(source, R.id.CategoryLayoutt, "field 'mCategoryLayoutt'", LinearLayout.class);
    target.mViewMoreLayout = Utils.findRequiredViewAsType(source, R.id.viewMoreLayout, "field 'mViewMoreLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above, so the holder
    // is released only once.
    this.target = null;

    target.mCatalogueList = null;
    target.mCategoryName = null;
    target.mCategoryLayoutt = null;
    target.mViewMoreLayout = null;
  }
}
