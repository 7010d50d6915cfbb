/*
 * Shows the member's redemption history fetched from the server and lets the user narrow it.
 * onViewCreated wires the views and sends a first request with no dates. The reply reaches
 * catalogoueTransactionServiceResponse, which stores every row in redemptionList;
 * applyStatusFilter then copies the rows matching both spinners into shownList, the list the
 * adapter draws. Picked dates only update fromDate and toDate after a range check, and the filter
 * button resends the request only when both are set. Spinner changes refilter the stored reply
 * without a new request. Tapping a row's details link fetches the product by its redemption number
 * and, on success, fills the details panel, slides it in and enables the back callback that hides
 * it again.
 */
package com.mitalix.skippercustomer.ui.dashboard.myRedemption;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.CatalogoueRedemptions;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.ui.BaseFragment;
import com.mitalix.skippercustomer.ui.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.skippercustomer.ui.Transactions.TransactionController;
import com.mitalix.skippercustomer.ui.dashboard.myRedemption.adapter.MemberRedemptionAdapter;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.DatePickerFragment;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Lists the member's catalogue redemptions (products, dream gifts, vouchers, bank transfers),
 * optionally bounded by a from/to date pair and narrowed by the two status spinners, and opens the
 * redeemed product's details over the list when a row's details link is tapped. Back closes the
 * details first.
 */
public class MyRedemption extends BaseFragment implements View.OnClickListener, DatePickerFragment.CalenderCallBack,
        TransactionController.CatalogoueTranscationCallBack, MemberRedemptionAdapter.OnCatRedemItemClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Set to the host activity in onViewCreated and used for every request, toast, dialog and
     * image load afterwards.
     */
    Context context;
    /**
     * ButterKnife fills these fields in onCreateView, so they can be used from onViewCreated
     * onwards.
     */
    @BindView(R.id.fromDateEdt)
    TextView mFromEditDate;
    @BindView(R.id.toDateEdt)
    TextView mToEditDate;
    @BindView(R.id.filterBtn)
    Button mFilterBtn;
    @BindView(R.id.redeem_recycler)
    RecyclerView mCommonRecycler;
    @BindView(R.id.transac_host)
    CoordinatorLayout mHost;
    @BindView(R.id.error_txt)
    TextView mError;
    /**
     * The details panel laid over the list. It stays hidden until a product lookup succeeds.
     */
    @BindView(R.id.redeem_details_host)
    CoordinatorLayout mDetailsHost;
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
    @BindView(R.id.prod_points)
    TextView mProdPoints;
    @BindView(R.id.tds_applicable)
    TextView mTDSApplicable;
    @BindView(R.id.tds_points)
    TextView mTDSPoints;
    @BindView(R.id.tds_status_spinner)
    Spinner mTdsStatusSpinner;
    @BindView(R.id.redeem_status_spinner)
    Spinner mRedeemStatusSpinner;

    /**
     * First entry of both spinners; it lets every status through.
     */
    static final String ALL = "All";
    /**
     * The redemption statuses the rows know (MemberRedemptionAdapter), and the TDS states; a row
     * without applicable TDS counts as "Not Applicable", as the row shows it.
     */
    final String[] redeemStatuses = {ALL, "Pending", "Processed", "OnHold", "Dispatched", "Out for Delivery",
            "Address Verified", "Delivered", "Returned", "Redispatched", "Cancelled"};
    final String[] tdsStatuses = {ALL, "Not Processed", "Processed", "Cancelled", "Not Applicable"};

    /**
     * Set while a product-details request is pending so further taps are dropped.
     */
    boolean clickedOnce = false;
    private MyRedemptionViewModel mViewModel;
    /**
     * The picker's yyyy-MM-dd values sent to the server; empty means no bound.
     */
    private String fromDate = "";
    private String toDate = "";
    /**
     * Every redemption of the last reply, and the ones passing both status spinners. The adapter
     * holds shownList, so it is refilled in place.
     */
    ArrayList<CatalogoueRedemptions> redemptionList = new ArrayList<>();
    ArrayList<CatalogoueRedemptions> shownList = new ArrayList<>();
    /**
     * Created over shownList in onViewCreated, so every refilter only has to notify it.
     */
    MemberRedemptionAdapter mAdapter;
    /**
     * Enabled only while the details panel is shown, so back (and the toolbar arrow) closes it.
     */
    private OnBackPressedCallback detailsBackCallback;

    public static MyRedemption newInstance() {
        return new MyRedemption();
    }

    /**
     * Binds the views as the layout is inflated, and keeps the unbinder in the field inherited
     * from BaseFragment.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_redemption_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(MyRedemptionViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        mFromEditDate.setOnClickListener(this);
        mToEditDate.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);
        // A fresh view pool means the list shares no recycled rows with any other RecyclerView.
        mCommonRecycler.setLayoutManager(new LinearLayoutManager(context));
        mCommonRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCommonRecycler.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MemberRedemptionAdapter(context, shownList, this);
        mCommonRecycler.setAdapter(mAdapter);

        // The spinners get their adapters before the first request is sent, because
        // applyStatusFilter reads their selected items as Strings when the reply arrives.
        mRedeemStatusSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.simple_spinner_item, redeemStatuses));
        mTdsStatusSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.simple_spinner_item, tdsStatuses));
        mRedeemStatusSpinner.setOnItemSelectedListener(this);
        mTdsStatusSpinner.setOnItemSelectedListener(this);

        // Starts disabled, so back is handled normally until the details panel is opened.
        detailsBackCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                mDetailsHost.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
                mDetailsHost.setVisibility(View.GONE);
                // Disables itself after hiding the panel, so the next back press goes to the
                // activity.
                setEnabled(false);
            }
        };
        // Registered with the view's lifecycle owner, so the callback is removed when this
        // fragment's view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), detailsBackCallback);

        // Both dates are still empty, so the first request carries no FromDate or ToDate.
        callTransactionApi(fromDate, toDate);
    }

    /**
     * Sends the catalogue-redemption request (ActionType 52); an empty date leaves that element
     * out, and SelectedStatus -1 asks for every status (the spinners filter the reply here).
     */
    public void callTransactionApi(String from, String to) {
        // With no connection, a snackbar is shown and no request or progress dialog starts, so the
        // current list stays as it is.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        // The dialog is hidden again in catalogoueTransactionServiceResponse.
        AppController.getInstance().showProgressDialog(context);
        String catalogoueTransactionFilterParams = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "        <arok:ObjCatalogueRetriveRequest>\n" +
                "           <arok1:ActionType>52</arok1:ActionType>\n" +
                "           <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "           <arok2:ObjCatalogueDetails>\n";
        // With only a from date set, the body carries FromDate and no ToDate element.
        if (!from.isEmpty()) {
            catalogoueTransactionFilterParams += "<arok2:FromDate>" + from + "</arok2:FromDate>";
        }
        if (!to.isEmpty()) {
            catalogoueTransactionFilterParams += "<arok2:ToDate>" + to + "</arok2:ToDate>";
        }
        catalogoueTransactionFilterParams += "<arok2:SelectedStatus>-1</arok2:SelectedStatus>";
        catalogoueTransactionFilterParams += "        </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Passes this fragment as the callback, so the reply arrives in
        // catalogoueTransactionServiceResponse.
        TransactionController.getInstance().getCatalogoueRedemptionDetails(context, Constants.CATALOG_REDEMPTION_TYPE, catalogoueTransactionFilterParams, this);
    }

    @Override
    public void catalogoueTransactionServiceResponse(Boolean status, ArrayList<CatalogoueRedemptions> catalogoueRedemptionsArrayList) {
        // A transport failure arrives on the worker thread, so the views are updated on the main
        // thread; once the fragment is detached only the dialog is hidden.
        try {
            requireActivity().runOnUiThread(() -> {
                AppController.getInstance().hideProgressDialog();
                // The old rows are cleared even when the reply is null. A failed request therefore
                // empties the list and shows the error text.
                redemptionList.clear();
                if (catalogoueRedemptionsArrayList != null) {
                    redemptionList.addAll(catalogoueRedemptionsArrayList);
                }
                applyStatusFilter();
            });
        } catch (Exception e) {
            AppController.getInstance().hideProgressDialog();
        }
    }

    /**
     * Shows the redemptions matching both spinners, or the error text when none does.
     */
    private void applyStatusFilter() {
        // Reads both selections as they are at the moment of the call. A reply and a spinner
        // change therefore give the same result for the same selections.
        String redeemStatus = (String) mRedeemStatusSpinner.getSelectedItem();
        String tdsStatus = (String) mTdsStatusSpinner.getSelectedItem();
        shownList.clear();
        for (CatalogoueRedemptions redemption : redemptionList) {
            // A TDS of 0 overrides the server's TDS status. For example, a Delivered row with TDS
            // 0 passes "Delivered" with "Not Applicable", but not with "Processed".
            String redemptionTds = redemption.getApplicableTds() == 0 ? "Not Applicable" : redemption.getTdsstatus();
            if (statusMatches(redeemStatus, redemption.getStatus()) && statusMatches(tdsStatus, redemptionTds)) {
                shownList.add(redemption);
            }
        }
        // Must follow the refill, because the adapter reads shownList directly.
        mAdapter.notifyDataSetChanged();
        // Rows existing but all filtered out shows the same error text as an empty reply.
        if (shownList.isEmpty()) {
            mCommonRecycler.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        } else {
            mCommonRecycler.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
        }
    }

    /**
     * Case and spaces are ignored, so "Out for Delivery" matches the server's "OutforDelivery".
     */
    private boolean statusMatches(String selected, String status) {
        // Choosing ALL short-circuits, so the row's status is not read. Otherwise "Out for
        // Delivery" becomes "OutforDelivery" and matches "outfordelivery" regardless of case.
        return ALL.equals(selected) || selected.replace(" ", "").equalsIgnoreCase(status.replace(" ", ""));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each selection filters the last reply again, without contacting the server.
        applyStatusFilter();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment fragment;
        // Both date fields open the same picker. The action constant it is given tells
        // OnCalenderClickResult which date to set.
        switch (v.getId()) {
            case R.id.fromDateEdt:
                fragment = new DatePickerFragment(this, Constants.FROMDATE_ACTION, 0);
                fragment.show(getActivity().getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.toDateEdt:
                fragment = new DatePickerFragment(this, Constants.TODATE_ACTION, 0);
                fragment.show(getActivity().getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.filterBtn:
                // The first load has no dates, but a filtered request needs both. With either date
                // missing, a snackbar is shown and nothing is sent.
                if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                    callTransactionApi(fromDate, toDate);
                } else {
                    AppController.getInstance().showSnackbar(mHost, context.getString(R.string.please_select_date_range));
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
        // With no to date, any from date is accepted. When the two dates are equal, before() is
        // false, so the contains check accepts the pick instead.
        if (moduleType.equals(Constants.FROMDATE_ACTION)) {
            // dateParserToCompare may throw ParseException, which this method declares rather than
            // catches.
            if (toDate.isEmpty() || AppController.getInstance().dateParserToCompare(formattedDate).before(AppController.getInstance().dateParserToCompare(toDate)) || formattedDate.contains(toDate)) {
                fromDate = formattedDate;
                mFromEditDate.setText(dateinLocale);
            } else {
                AppController.getInstance().showSnackbar(mHost, "From Date shouldn't be greater than To Date");
            }
        }
        if (moduleType.equals(Constants.TODATE_ACTION)) {
            // Mirrors the from-date rule: any date is accepted while fromDate is empty, and the
            // contains check accepts a date equal to fromDate.
            if (fromDate.isEmpty() || AppController.getInstance().dateParserToCompare(formattedDate).after(AppController.getInstance().dateParserToCompare(fromDate)) || formattedDate.contains(fromDate)) {
                toDate = formattedDate;
                mToEditDate.setText(dateinLocale);
            } else {
                AppController.getInstance().showSnackbar(mHost, context.getString(R.string.to_date_should_be_greater_than_from_date));
            }
        }
    }

    @Override
    public void onItemCatRedemClickListenerCallback(int position, ArrayList<CatalogoueRedemptions> catRedemList) {
        // Drops taps while a lookup is in flight. The flag is cleared when the reply arrives,
        // whether or not it succeeded.
        if (clickedOnce) {
            return;
        }
        clickedOnce = true;
        // The position indexes the list the adapter passed in, and the row is captured for the
        // points and TDS shown below.
        final CatalogoueRedemptions redemption = catRedemList.get(position);
        // The redemption number is the lookup key, so the panel shows the product as it was
        // redeemed.
        ProductCatalogoueController.getInstance().GetRedeemedProductdetailsById(context, redemption.getRedemptionNumber(), new ProductCatalogoueController.GetRedeemedProductdetailsByIdCallback() {
            @Override
            public void onProductdetailsByIdRespo(Boolean isSuccess, Products products) {
                clickedOnce = false;
                if (isSuccess && products != null) {
                    mDetailsProdName.setText(products.getProduct_name().trim());
                    mDetailsDeliveryType.setText(getString(R.string.delivery_type) + products.getDelivery_type());
                    mDetailsProdTC.setText(getString(R.string.t_and_c) + products.getTc());
                    mDetailsMercahntname.setText("Merchant name : " + products.getMerchant_name());
                    mDetailsProdCode.setText("Product Code : " + products.getProduct_code());
                    mDetailsProdesc.setText(products.getProduct_desc());
                    mDetailsProdPnts.setText("Shares/Product : " + (int) products.getPoints());
                    // Points and quantity are multiplied before the int cast, so the total is
                    // truncated only once; 100 points with quantity 3 shows 300.
                    mDetailsProdTotponts.setText("Total Shares : " + (int) (products.getPoints() * products.getQuantity()));
                    mDetailsProdCategory.setText(context.getString(R.string.category_) + products.getCategory_name());
                    mDetailsRefNo.setText("Ref# " + products.getRefNo());
                    mProdQuanity.setText("Quantity :" + products.getQuantity());
                    // The points and TDS of the redemption itself come from the tapped row.
                    mProdPoints.setText("Points Used : " + redemption.getRedeemedPoints());
                    // A TDS of 0 shows a dash for the TDS points instead of 0.
                    if (redemption.getApplicableTds() == 0) {
                        mTDSApplicable.setText("TDS : Not Applicable");
                        mTDSPoints.setText("TDS Points : -");
                    } else {
                        mTDSApplicable.setText("TDS : " + redemption.getTdsstatus());
                        mTDSPoints.setText("TDS Points : " + (int) redemption.getApplicableTds());
                    }
                    // A null or empty image name skips the network load and shows the default
                    // drawable. A failed load falls back to the same drawable.
                    if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
                        Glide.with(context)
                                .load("https://images.example/UploadFiles/CatalogueImages/" + products.getProduct_image())
                                .error(R.drawable.default_img)
                                .into(mDetailsProdImage);
                        // Padding is cleared only for a loaded image; the default image keeps the
                        // layout's padding.
                        mDetailsProdImage.setPadding(0, 0, 0, 0);
                    } else {
                        mDetailsProdImage.setImageDrawable(getResources().getDrawable(R.drawable.default_img));
                    }
                    // The panel is filled before it is shown, and back handling is enabled last,
                    // so back closes only a panel that is already visible.
                    mDetailsHost.setVisibility(View.VISIBLE);
                    mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                    detailsBackCallback.setEnabled(true);
                } else {
                    // On failure the panel keeps its previous state and only a toast is shown.
                    AppController.getInstance().showToastMSG(context, getString(R.string.something_went_wrong_try_after_some_time));
                }
            }
        });
    }
}
