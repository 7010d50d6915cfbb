/*
 * Connects RedemptionCatalogueActivity's eight view fields to their layout views by id, then
 * clears them again. Construction binds everything at once, looking up each field under a source
 * view and casting it to its declared type. unbind nulls the same fields and drops the target, so
 * a second call fails.
 */
package com.mitalix.skippercustomer.ui.redemptionCatalogue;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class RedemptionCatalogueActivity_ViewBinding implements Unbinder {
    private RedemptionCatalogueActivity target;

    public RedemptionCatalogueActivity_ViewBinding(RedemptionCatalogueActivity target) {
        // The one-argument form searches the activity's whole window, starting from its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public RedemptionCatalogueActivity_ViewBinding(RedemptionCatalogueActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view has another type, so a layout change shows up at bind time rather than later.
        target.mCategoryGrid = Utils.findRequiredViewAsType(source, R.id.category_gridView, "field 'mCategoryGrid'", GridView.class);
        target.mCategoryHorizontalScroll = Utils.findRequiredViewAsType(source, R.id.category_scroll, "field 'mCategoryHorizontalScroll'", HorizontalScrollView.class);
        target.mProductRecycler = Utils.findRequiredViewAsType(source, R.id.productRecycler, "field 'mProductRecycler'", RecyclerView.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
        target.mHost = Utils.findRequiredViewAsType(source, R.id.coordinate_parent, "field 'mHost'", CoordinatorLayout.class);
        target.mCatName = Utils.findRequiredViewAsType(source, R.id.cat_name, "field 'mCatName'", TextView.class);
        target.mListHost = Utils.findRequiredViewAsType(source, R.id.planner_list_host, "field 'mListHost'", LinearLayout.class);
        target.mRedemPointBal = Utils.findRequiredViewAsType(source, R.id.redem_point_bal, "field 'mRedemPointBal'", TextView.class);
    }

    @Override
    public void unbind() {
        RedemptionCatalogueActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first call cleared the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryGrid = null;
        target.mCategoryHorizontalScroll = null;
        target.mProductRecycler = null;
        target.mErrorText = null;
        target.mHost = null;
        target.mCatName = null;
        target.mListHost = null;
        target.mRedemPointBal = null;
    }
}
