/*
 * Connects each view field of ClaimPointsActivity to its layout view by id, and releases them
 * again. Each lookup uses Utils.findRequiredViewAsType, which throws naming the quoted field if
 * the view is missing or of another type, so the layout must hold all 23 views. unbind nulls the
 * same fields and clears target, so a second call throws.
 */
package com.mitalix.skippercustomer.ui.myClaims;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class ClaimPointsActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null means the bindings were already cleared.
     */
    private ClaimPointsActivity target;

    public ClaimPointsActivity_ViewBinding(ClaimPointsActivity target) {
        // Uses the window's decor view as the search root, so it needs setContentView to have run
        // first, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public ClaimPointsActivity_ViewBinding(ClaimPointsActivity target, View source) {
        this.target = target;

        // Each field is set on its own, and a missing or mistyped view stops binding at that
        // lookup with an exception.
        target.mRetailerName = Utils.findRequiredViewAsType(source, R.id.retailer_name, "field 'mRetailerName'", TextView.class);
        target.mTotalPoints = Utils.findRequiredViewAsType(source, R.id.total_points, "field 'mTotalPoints'", TextView.class);
        target.mTotalQty = Utils.findRequiredViewAsType(source, R.id.total_qty, "field 'mTotalQty'", TextView.class);
        target.invoiceDateTxt = Utils.findRequiredViewAsType(source, R.id.invoiceDateTxt, "field 'invoiceDateTxt'", TextView.class);
        target.NoItemsSelectedtxt = Utils.findRequiredViewAsType(source, R.id.NoItemsSelectedtxt, "field 'NoItemsSelectedtxt'", TextView.class);
        target.selectedPointsListLayout = Utils.findRequiredViewAsType(source, R.id.selectedPointsListLayout, "field 'selectedPointsListLayout'", LinearLayout.class);
        target.claimPointsInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.claimPointsInvoiceLayout, "field 'claimPointsInvoiceLayout'", ScrollView.class);
        target.sProductListingRecyclerView = Utils.findRequiredViewAsType(source, R.id.s_productListingRecyclerView, "field 'sProductListingRecyclerView'", RecyclerView.class);
        target.invoiceFieldsLayout = Utils.findRequiredViewAsType(source, R.id.invoiceFieldsLayout, "field 'invoiceFieldsLayout'", LinearLayout.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
        target.invoiceDateLayout = Utils.findRequiredViewAsType(source, R.id.invoiceDateLayout, "field 'invoiceDateLayout'", RelativeLayout.class);
        target.uploadInvoice = Utils.findRequiredViewAsType(source, R.id.uploadInvoice, "field 'uploadInvoice'", RelativeLayout.class);
        target.uploadedImageTxt = Utils.findRequiredViewAsType(source, R.id.uploadedImageTxt, "field 'uploadedImageTxt'", TextView.class);
        target.invoiceSubmitBtn = Utils.findRequiredViewAsType(source, R.id.invoiceSubmitBtn, "field 'invoiceSubmitBtn'", AppCompatButton.class);
        target.invoiceNumber = Utils.findRequiredViewAsType(source, R.id.invoiceNumber, "field 'invoiceNumber'", EditText.class);
        target.invoiceAmount = Utils.findRequiredViewAsType(source, R.id.invoiceAmount, "field 'invoiceAmount'", EditText.class);
        target.mProductListsLayout = Utils.findRequiredViewAsType(source, R.id.ProductListsLayout, "field 'mProductListsLayout'", LinearLayout.class);
        target.claimPointListLayout = Utils.findRequiredViewAsType(source, R.id.claimPointListLayout, "field 'claimPointListLayout'", LinearLayout.class);
        target.mRetailerSpinner = Utils.findRequiredViewAsType(source, R.id.retailer_spinner, "field 'mRetailerSpinner'", Spinner.class);
        target.retailerInvoiceSpinner = Utils.findRequiredViewAsType(source, R.id.retailerInvoiceSpinner, "field 'retailerInvoiceSpinner'", Spinner.class);
        target.error_txt = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'error_txt'", TextView.class);
        target.mProductListingRecyclerView = Utils.findRequiredViewAsType(source, R.id.productListingRecyclerView, "field 'mProductListingRecyclerView'", RecyclerView.class);
        target.proceed = Utils.findRequiredViewAsType(source, R.id.proceed, "field 'proceed'", Button.class);
    }

    @Override
    public void unbind() {
        ClaimPointsActivity target = this.target;
        // Because target is cleared right after this check, any repeat call to unbind hits the
        // guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no references to the bound views, and any use
        // of them gives a NullPointerException.
        target.mRetailerName = null;
        target.mTotalPoints = null;
        target.mTotalQty = null;
        target.invoiceDateTxt = null;
        target.NoItemsSelectedtxt = null;
        target.selectedPointsListLayout = null;
        target.claimPointsInvoiceLayout = null;
        target.sProductListingRecyclerView = null;
        target.invoiceFieldsLayout = null;
        target.submit = null;
        target.invoiceDateLayout = null;
        target.uploadInvoice = null;
        target.uploadedImageTxt = null;
        target.invoiceSubmitBtn = null;
        target.invoiceNumber = null;
        target.invoiceAmount = null;
        target.mProductListsLayout = null;
        target.claimPointListLayout = null;
        target.mRetailerSpinner = null;
        target.retailerInvoiceSpinner = null;
        target.error_txt = null;
        target.mProductListingRecyclerView = null;
        target.proceed = null;
    }
}
