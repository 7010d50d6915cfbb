/*
 * Lists the customer's catalogue redemptions and lets the user narrow them by a date range and
 * open one redeemed product's details. callTransactionApi builds a SOAP request and hands it to
 * TransactionController, which answers through catalogoueTransactionServiceResponse. Taps on the
 * two date fields open DatePickerFragment, whose result comes back through OnCalenderClickResult
 * and is checked against the other bound before it is stored in fromDate or toDate. The filter
 * button resends the request with both bounds. A row tap arrives from the adapter and triggers a
 * details lookup through ProductCatalogoueController, which fills and slides in the details panel
 * that onBackPressed hides.
 */
package com.mitalix.skippercustomer.ui.Transactions;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.CatalogoueRedemptions;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.ui.BaseActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.skippercustomer.ui.Transactions.Adapter.CatalogoueRedemAdapter;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.DatePickerFragment;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Activity form of the MyEarnings fragment: lists the member's catalogue redemptions, optionally
 * bounded by a from/to date pair, and opens the redeemed product's details panel when a row's
 * details button is tapped. Back closes the panel first.
 */
public class ListingTransactionActivity extends BaseActivity implements View.OnClickListener, DatePickerFragment.CalenderCallBack,
        TransactionController.CatalogoueTranscationCallBack, CatalogoueRedemAdapter.OnCatRedemItemClickListener {
    @BindView(R.id.fromDateEdt)
    TextView mFromEditDate;
    @BindView(R.id.toDateEdt)
    TextView mToEditDate;
    @BindView(R.id.filterBtn)
    Button mFilterBtn;
    @BindView(R.id.commonRecycler)
    RecyclerView mCommonRecycler;
    @BindView(R.id.transac_host)
    CoordinatorLayout mHost;
    @BindView(R.id.error_txt)
    TextView mError;
    /**
     * The details panel: onBackPressed checks its visibility, and a successful details lookup
     * fills it and makes it visible.
     */
    @BindView(R.id.planner_details_host)
    LinearLayout mDetailsHost;
    @BindView(R.id.details_delivery_type)
    TextView mDetailsDeliveryType;
    @BindView(R.id.details_merchant_name)
    TextView mDetailsMercahntname;
    @BindView(R.id.details_prod_code)
    TextView mDetailsProdCode;
    @BindView(R.id.details_prod_description)
    TextView mDetailsProdesc;
    @BindView(R.id.details_prod_image)
    ImageView mDetailsProdImage;
    @BindView(R.id.details_prod_name)
    TextView mDetailsProdName;
    @BindView(R.id.details_prod_pnt)
    TextView mDetailsProdPnts;
    @BindView(R.id.details_prod_tot_pnt)
    TextView mDetailsProdTotponts;
    @BindView(R.id.details_prod_tc)
    TextView mDetailsProdTC;
    @BindView(R.id.details_prod_category)
    TextView mDetailsProdCategory;
    @BindView(R.id.details_prod_ref)
    TextView mDetailsRefNo;
    @BindView(R.id.details_prod_qty)
    TextView mProdQuanity;
    @BindView(R.id.details_add_cartBtn)
    Button mDetailAddBtn;
    /**
     * Holds the cart controls, which a redemption record hides.
     */
    @BindView(R.id.cart_transaction_host)
    LinearLayout mCartTransactionHost;
    @BindView(R.id.header_Name)
    TextView mHeaderName;

    /**
     * Set while a product-details request is pending so further row taps are dropped.
     */
    boolean clickedOnce = false;
    /**
     * The picker's yyyy-MM-dd values sent to the server; empty means no bound.
     */
    private String fromDate = "";
    private String toDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_transaction);
        // The context field is set before any other call, because the controllers, the progress
        // dialog and the adapter all receive it.
        context = this;
        // Binding must come before the listener and RecyclerView setup below; until it runs, every
        // @BindView field is still null.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mFromEditDate.setOnClickListener(this);
        mToEditDate.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);
        // Each response swaps in a new adapter rather than changing the size of this view, so the
        // fixed-size hint holds.
        mCommonRecycler.setHasFixedSize(true);
        mCommonRecycler.setLayoutManager(new LinearLayoutManager(context));
        mCommonRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCommonRecycler.setItemAnimator(new DefaultItemAnimator());
        // Both dates are still empty, so the first request carries no FromDate or ToDate.
        callTransactionApi(fromDate, toDate);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // With the panel open, Back only hides it; a second Back reaches the default behaviour and
        // leaves the activity.
        if (mDetailsHost.getVisibility() == View.VISIBLE) {
            mDetailsHost.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mDetailsHost.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the catalogue-redemption request (ActionType 52); an empty date leaves that element
     * out, and SelectedStatus is always -1.
     */
    public void callTransactionApi(String from, String to) {
        // When there is no connection, the method returns before the progress dialog is shown, so
        // there is no dialog to hide and no callback follows.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        AppController.getInstance().showProgressDialog(context);
        // ActorId is the CUSTOMERID value read from shared storage through AppController.
        String catalogoueTransactionFilterParams = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "        <arok:ObjCatalogueRetriveRequest>\n" +
                "           <arok1:ActionType>52</arok1:ActionType>\n" +
                "           <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "           <arok2:ObjCatalogueDetails>\n";
        // Example: with a from date set and no to date, the envelope holds only the FromDate
        // element, followed by SelectedStatus.
        if (!from.isEmpty()) {
            catalogoueTransactionFilterParams += "<arok2:FromDate>" + from + "</arok2:FromDate>";
        }
        if (!to.isEmpty()) {
            catalogoueTransactionFilterParams += "<arok2:ToDate>" + to + "</arok2:ToDate>";
        }
        // SelectedStatus is appended after the optional date elements, so the elements always
        // appear in the order FromDate, ToDate, SelectedStatus.
        catalogoueTransactionFilterParams += "<arok2:SelectedStatus>-1</arok2:SelectedStatus>";
        catalogoueTransactionFilterParams += "        </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Passing this routes the result to catalogoueTransactionServiceResponse, where the
        // progress dialog shown above is hidden.
        TransactionController.getInstance().getCatalogoueRedemptionDetails(context, Constants.CATALOG_REDEMPTION_TYPE, catalogoueTransactionFilterParams, this);
    }

    @Override
    public void catalogoueTransactionServiceResponse(Boolean status, ArrayList<CatalogoueRedemptions> catalogoueRedemptionsArrayList) {
        // A transport failure arrives on the worker thread, so the views are updated on the main
        // thread.
        runOnUiThread(() -> {
            AppController.getInstance().hideProgressDialog();
            // Only a null list shows the error text; an empty but non-null list shows an empty
            // RecyclerView.
            if (catalogoueRedemptionsArrayList != null) {
                mCommonRecycler.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);
                // A new adapter is built for every response, with this activity as its row-click
                // listener.
                mCommonRecycler.setAdapter(new CatalogoueRedemAdapter(context, catalogoueRedemptionsArrayList, this));
            } else {
                mCommonRecycler.setVisibility(View.GONE);
                mError.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment fragment;
        switch (v.getId()) {
            case R.id.fromDateEdt:
                // The action constant comes back as moduleType in OnCalenderClickResult, which
                // uses it to tell the from field from the to field.
                fragment = new DatePickerFragment(this, Constants.FROMDATE_ACTION, 0);
                fragment.show(getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.toDateEdt:
                fragment = new DatePickerFragment(this, Constants.TODATE_ACTION, 0);
                fragment.show(getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.filterBtn:
                // The request is resent only when both bounds are set; with one date or none
                // picked, the user gets a prompt instead and the current list stays.
                if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                    callTransactionApi(fromDate, toDate);
                } else {
                    AppController.getInstance().showSnackbar(mHost, getString(R.string.please_select_date_range));
                }
                break;
        }
    }

    /**
     * Accepts a from date lying before the to date (or equal to it), and a to date symmetrically; a
     * rejected pick keeps the previous value.
     */
    @Override
    public void OnCalenderClickResult(String dateinLocale, String formattedDate, Integer moduleType) throws ParseException {
        if (moduleType.equals(Constants.FROMDATE_ACTION)) {
            // A pick passes when no to date is set, when it parses strictly before the to date, or
            // when its string contains the to date, which covers the same day. A parse failure in
            // dateParserToCompare surfaces as the ParseException this method declares.
            if (toDate.isEmpty() || AppController.getInstance().dateParserToCompare(formattedDate).before(AppController.getInstance().dateParserToCompare(toDate)) || formattedDate.contains(toDate)) {
                fromDate = formattedDate;
                mFromEditDate.setText(dateinLocale);
            } else {
                AppController.getInstance().showSnackbar(mHost, "From Date shouldn't be greater than To Date");
            }
        }
        if (moduleType.equals(Constants.TODATE_ACTION)) {
            // Mirrors the from-date check: a pick passes when no from date is set, when it is
            // strictly after the from date, or when its string contains the from date.
            if (fromDate.isEmpty() || AppController.getInstance().dateParserToCompare(formattedDate).after(AppController.getInstance().dateParserToCompare(fromDate)) || formattedDate.contains(fromDate)) {
                toDate = formattedDate;
                mToEditDate.setText(dateinLocale);
            } else {
                AppController.getInstance().showSnackbar(mHost, getString(R.string.to_date_should_be_greater_than_from_date));
            }
        }
    }

    @Override
    public void onItemCatRedemClickListenerCallback(int pos, ArrayList<CatalogoueRedemptions> redemptionsArrayList) {
        // Taps are ignored until the pending lookup answers, because the callback is what clears
        // the flag.
        if (clickedOnce) {
            return;
        }
        clickedOnce = true;
        // The lookup is keyed by the redemption number of the tapped row, taken from the list the
        // adapter passes in.
        ProductCatalogoueController.getInstance().GetRedeemedProductdetailsById(context, redemptionsArrayList.get(pos).getRedemptionNumber(), new ProductCatalogoueController.GetRedeemedProductdetailsByIdCallback() {
            @Override
            public void onProductdetailsByIdRespo(Boolean isSuccess, Products products) {
                // The flag is cleared before the result is checked, so a failed lookup still
                // allows another tap.
                clickedOnce = false;
                if (isSuccess && products != null) {
                    // The details layout shows a record here: cart controls hidden, quantity and
                    // reference shown.
                    mDetailAddBtn.setVisibility(View.GONE);
                    mCartTransactionHost.setVisibility(View.GONE);
                    mProdQuanity.setVisibility(View.VISIBLE);
                    mDetailsRefNo.setVisibility(View.VISIBLE);
                    mDetailsProdName.setText(products.getProduct_name().trim());
                    mDetailsDeliveryType.setText(getString(R.string.delivery_type) + products.getDelivery_type());
                    mDetailsProdTC.setText(getString(R.string.t_and_c) + products.getTc());
                    mDetailsMercahntname.setText("Merchant name : " + products.getMerchant_name());
                    mDetailsProdCode.setText("Product Code : " + products.getProduct_code());
                    mDetailsProdesc.setText(products.getProduct_desc());
                    mDetailsProdPnts.setText("Shares/Product : " + (int) products.getPoints());
                    // The total is points per product times quantity, and the int cast drops any
                    // fraction. For example, 150 points with quantity 3 shows "Total Shares :
                    // 450".
                    mDetailsProdTotponts.setText("Total Shares : " + (int) (products.getPoints() * products.getQuantity()));
                    mDetailsProdCategory.setText(getString(R.string.category_) + products.getCategory_name());
                    mDetailsRefNo.setText("Ref# " + products.getRefNo());
                    mProdQuanity.setText("Quantity :" + products.getQuantity());
                    // An image is requested only for a non-empty file name; Glide shows
                    // default_img if the load fails.
                    if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
                        Glide.with(context)
                                .load("https://images.example/UploadFiles/CatalogueImages/" + products.getProduct_image())
                                .error(R.drawable.default_img)
                                .into(mDetailsProdImage);
                        // The padding is cleared only for a loaded image, so the default drawable
                        // keeps the layout's padding.
                        mDetailsProdImage.setPadding(0, 0, 0, 0);
                    } else {
                        mDetailsProdImage.setImageDrawable(getResources().getDrawable(R.drawable.default_img));
                    }
                    // The panel is made visible first and then given its slide-in animation, which
                    // onBackPressed reverses with a slide to the right.
                    mDetailsHost.setVisibility(View.VISIBLE);
                    mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                } else {
                    // On failure or a null product the panel is left as it was, and the user sees
                    // a toast.
                    AppController.getInstance().showToastMSG(context, getString(R.string.something_went_wrong_try_after_some_time));
                }
            }
        });
    }

    @Override
    public void onActiveMemberApprove(String id) {

    }
}
