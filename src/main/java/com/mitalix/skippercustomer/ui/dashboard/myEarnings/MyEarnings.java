/*
 * Shows the customer's transaction history in one fragment. On view creation it binds the views,
 * sets up one shared RecyclerView and requests transactions with no date range. callTransactionApi
 * builds a SOAP request for the type in transactionType and hands it to TransactionController,
 * which answers through one of three response callbacks; each hides the progress dialog and shows
 * the matching adapter or the error text. Date picks are kept only if the range stays ordered, and
 * the filter button reloads with both dates. Tapping a catalogue redemption fetches its product
 * and slides a details panel in.
 */
package com.mitalix.skippercustomer.ui.dashboard.myEarnings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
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
import com.mitalix.skippercustomer.model.pojo.Redeemptions;
import com.mitalix.skippercustomer.model.pojo.Rewards;
import com.mitalix.skippercustomer.ui.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.skippercustomer.ui.Transactions.Adapter.CatalogoueRedemAdapter;
import com.mitalix.skippercustomer.ui.Transactions.Adapter.RedemptionAdapter;
import com.mitalix.skippercustomer.ui.Transactions.Adapter.RewardsAdapter;
import com.mitalix.skippercustomer.ui.Transactions.TransactionController;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.DatePickerFragment;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * The fragment itself is the listener for its date fields, its filter button, the date picker
 * result, all three transaction responses and catalogue row taps, so every result comes back to
 * this one instance.
 */
public class MyEarnings extends Fragment implements View.OnClickListener, DatePickerFragment.CalenderCallBack, TransactionController.RewardTranscationCallBack, TransactionController.RedemtionTranscationCallBack, TransactionController.CatalogoueTranscationCallBack, CatalogoueRedemAdapter.OnCatRedemItemClickListener {
    /**
     * Set from getActivity() in onViewCreated and used for connectivity checks, dialogs, strings
     * and adapters, so it is null before that point.
     */
    Context context;
    @BindView(R.id.fromDateEdt)
    TextView mFromEditDate;
    @BindView(R.id.toDateEdt)
    TextView mToEditDate;
    @BindView(R.id.filterBtn)
    Button mFilterBtn;
    @BindView(R.id.commonRecycler)
    RecyclerView mCommonRecycler;
    /**
     * Anchor for the connectivity snackbar and the date-validation snackbars.
     */
    @BindView(R.id.transac_host)
    CoordinatorLayout mHost;
    /**
     * Shown in place of the list whenever a response delivers a null list.
     */
    @BindView(R.id.error_txt)
    TextView mError;
    /**
     * Details panel for one catalogue redemption, hidden until a product lookup succeeds; it is
     * also the anchor for the filter button's snackbar.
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
    /**
     * Hidden, together with mCartTransactionHost, whenever redeemed product details are filled in.
     */
    @BindView(R.id.details_add_cartBtn)
    Button mDetailAddBtn;
    @BindView(R.id.cart_transaction_host)
    LinearLayout mCartTransactionHost;
    @BindView(R.id.header_Name)
    TextView mHeaderName;
    /**
     * Stops overlapping detail lookups: it is set when a catalogue row tap starts a request and
     * cleared when the response arrives, on success or failure, so taps in between are ignored.
     */
    boolean clickedOnce = false;
    private MyEarningsViewModel mViewModel;
    private RecyclerView.LayoutManager mCommonLayoutManager;
    /**
     * Holds the formattedDate value from the date picker; empty means not chosen, and then the
     * matching date element is left out of the request.
     */
    private String fromDate = "";
    private String toDate = "";
    /**
     * Selects which request callTransactionApi builds; onViewCreated sets it to rewards and
     * nothing in this class changes it afterwards.
     */
    Integer transactionType;

    /**
     * No-argument factory; the fragment carries no arguments Bundle.
     */
    public static MyEarnings newInstance() {
        return new MyEarnings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; view binding waits for onViewCreated.
        View root = inflater.inflate(R.layout.my_earnings_fragment, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModel scoped to this fragment; MyEarningsViewModel declares no fields or methods.
        mViewModel = ViewModelProviders.of(this).get(MyEarningsViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because every listener and RecyclerView call below uses bound
        // fields that are null before this.
        ButterKnife.bind(this, view);
        context = getActivity();
        // Set before the first request, because the switch in callTransactionApi unboxes this
        // Integer and a null would throw.
        transactionType = Constants.REWARDS_TYPE;
        mFromEditDate.setOnClickListener(this);
        mToEditDate.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);
        // One RecyclerView serves every transaction type; only its adapter is swapped when a
        // response arrives.
        mCommonRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mCommonRecycler.setLayoutManager(mCommonLayoutManager);
        mCommonRecycler.setNestedScrollingEnabled(false);
        mCommonRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCommonRecycler.setItemAnimator(new DefaultItemAnimator());
        // The first load runs with both dates empty, so the request carries no date range.
        callTransactionApi(fromDate, toDate);
    }

    /**
     * Sends the request for the current transactionType; the answer arrives later on the matching
     * ServiceResponse callback, which hides the progress dialog. With no connection it shows a
     * snackbar and returns before the dialog appears, so nothing needs hiding.
     */
    public void callTransactionApi(String from, String to) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        TransactionController transactionController = new TransactionController();
        // Shown before the switch; the default branch hides it again because no request, and so no
        // callback, follows.
        AppController.getInstance().showProgressDialog(context);
        // 1: rewards, 2: redemptions, 3: catalogue redemptions
        switch (transactionType) {
            case Constants.REWARDS_TYPE:
                // The customer and merchant ids come from sharedRetrive and are concatenated into
                // the XML text as they are.
                String rewardTransactionFilterParamas = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header/>\n" +
                        "   <soapenv:Body>\n" +
                        "      <arok:GetRewardTransactionDetailsMobileApp>\n" +
                        "         <arok:ObjRewardTransactionRetrieveRequest>\n" +
                        "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                        "            <arok1:IsActive>true</arok1:IsActive>";
                // Each date element is written only when its value is non-empty; for example, from
                // "" with to set gives a ToDate and no FromDate.
                if (!from.isEmpty()) {
                    rewardTransactionFilterParamas += "<arok2:FromDate>" + from + "</arok2:FromDate>";
                }
                // MerchantId is always written and sits between the two optional dates, so the
                // order is FromDate (if set), MerchantId, ToDate (if set).
                rewardTransactionFilterParamas += "<arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>";
                if (!to.isEmpty()) {
                    rewardTransactionFilterParamas += "<arok2:ToDate>" + to + "</arok2:ToDate>";
                }
                rewardTransactionFilterParamas += "</arok:ObjRewardTransactionRetrieveRequest>\n" +
                        "      </arok:GetRewardTransactionDetailsMobileApp>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>";
                // Passes this as the callback, so the result lands in
                // rewardTransactionServiceResponse.
                transactionController.getRewardsTransactionDetails(context, transactionType, rewardTransactionFilterParamas, this);
                break;
            case Constants.REDEMPTION_TYPE:
                // Same shape as the rewards request but with a different request element, a fixed
                // ActionType and no MerchantId; the reply goes to
                // redemptionTransactionServiceResponse.
                String redemptionTransactionFilterParamas = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header/>\n" +
                        "   <soapenv:Body>\n" +
                        "      <arok:GetCustomerRedemptionDetailsMobileApp>\n" +
                        "         <arok:ObjGiftCardIssueRetrieveRequest>       \n" +
                        "            <arok1:ActionType>54</arok1:ActionType>           \n" +
                        "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>     \n" +
                        "            <arok1:IsActive>true</arok1:IsActive>          \n";
                if (!from.isEmpty()) {
                    redemptionTransactionFilterParamas += "<arok2:FromDate>" + from + "</arok2:FromDate>";
                }
                if (!to.isEmpty()) {
                    redemptionTransactionFilterParamas += "<arok2:ToDate>" + to + "</arok2:ToDate>";
                }
                redemptionTransactionFilterParamas += "         </arok:ObjGiftCardIssueRetrieveRequest>\n" +
                        "      </arok:GetCustomerRedemptionDetailsMobileApp>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>";
                transactionController.getRedemptionDetails(context, transactionType, redemptionTransactionFilterParamas, this);
                break;
            case Constants.CATALOG_REDEMPTION_TYPE:
                // Here the dates sit inside a nested ObjCatalogueDetails element, followed by
                // SelectedStatus set to -1; the reply goes to
                // catalogoueTransactionServiceResponse.
                String catalogoueTransactionFilterParams = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header/>\n" +
                        "\t\t\t\t\t\t   <soapenv:Body>\n" +
                        "\t\t\t\t\t\t      <arok:GetCatalogueDetails>\n" +
                        "\t\t\t\t\t\t        <arok:ObjCatalogueRetriveRequest>\n" +
                        "\t\t\t\t\t\t           <arok1:ActionType>52</arok1:ActionType>\n" +
                        "\t\t\t\t\t\t           <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                        "\t\t\t\t\t\t           <arok2:ObjCatalogueDetails>\n";
                if (!from.isEmpty()) {
                    catalogoueTransactionFilterParams += "<arok2:FromDate>" + from + "</arok2:FromDate>";
                }
                if (!to.isEmpty()) {
                    catalogoueTransactionFilterParams += "<arok2:ToDate>" + to + "</arok2:ToDate>";
                }
                catalogoueTransactionFilterParams += "<arok2:SelectedStatus>-1</arok2:SelectedStatus>";
                catalogoueTransactionFilterParams += "        </arok2:ObjCatalogueDetails>\n" +
                        "\t\t\t\t\t\t         </arok:ObjCatalogueRetriveRequest>\n" +
                        "\t\t\t\t\t\t      </arok:GetCatalogueDetails>\n" +
                        "\t\t\t\t\t\t   </soapenv:Body>\n" +
                        "\t\t\t\t\t\t</soapenv:Envelope>";
                transactionController.getCatalogoueRedemptionDetails(context, transactionType, catalogoueTransactionFilterParams, this);
                break;
            // Unknown type: no request is sent, so the dialog shown above is closed here.
            default:
                AppController.getInstance().hideProgressDialog();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment fragment;
        switch (v.getId()) {
            case R.id.fromDateEdt:
                // The action constant tells OnCalenderClickResult which end of the range the pick
                // belongs to; the picker is shown through the activity's FragmentManager.
                fragment = new DatePickerFragment(this, Constants.FROMDATE_ACTION, 0);
                fragment.show(getActivity().getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.toDateEdt:
                fragment = new DatePickerFragment(this, Constants.TODATE_ACTION, 0);
                fragment.show(getActivity().getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.filterBtn:
                // Filtering needs both ends of the range; if either is missing it only shows a
                // snackbar, anchored on mDetailsHost.
                if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                    callTransactionApi(fromDate, toDate);
                } else {
                    AppController.getInstance().showSnackbar(mDetailsHost, context.getString(R.string.please_select_date_range));
                }
                break;
        }
    }

    @Override
    public void OnCalenderClickResult(String dateinLocale, String formattedDate, Integer moduleType) throws ParseException {
        if (moduleType.equals(Constants.FROMDATE_ACTION)) {
            if (toDate.isEmpty() || AppController.getInstance().dateParserToCompare(formattedDate).before(AppController.getInstance().dateParserToCompare(toDate)) || formattedDate.contains(toDate)) {
                fromDate = formattedDate;
                mFromEditDate.setText(dateinLocale);
            } else {
                AppController.getInstance().showSnackbar(mHost, "From Date shouldn't be greater than To Date");
                return;
            }
        }
        if (moduleType.equals(Constants.TODATE_ACTION)) {
            if (fromDate.isEmpty() || AppController.getInstance().dateParserToCompare(formattedDate).after(AppController.getInstance().dateParserToCompare(fromDate)) || formattedDate.contains(fromDate)) {
                toDate = formattedDate;
                mToEditDate.setText(dateinLocale);
            } else {
                AppController.getInstance().showSnackbar(mHost, context.getString(R.string.to_date_should_be_greater_than_from_date));
                return;
            }
        }
    }

    @Override
    public void rewardTransactionServiceResponse(Boolean isSuccess, ArrayList<Rewards> rewardsResult) {
        AppController.getInstance().hideProgressDialog();
        if (rewardsResult != null) {
            mCommonRecycler.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            // A new adapter is set on each response and replaces whatever type was shown before.
            RewardsAdapter rewardsAdapter = new RewardsAdapter(context, rewardsResult, null);
            mCommonRecycler.setAdapter(rewardsAdapter);
        } else {
            mCommonRecycler.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void redemptionTransactionServiceResponse(Boolean isSuccess, ArrayList<Redeemptions> redemptions) {
        AppController.getInstance().hideProgressDialog();
        if (redemptions != null) {
            mCommonRecycler.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            RedemptionAdapter redemptionAdapter = new RedemptionAdapter(context, redemptions);
            mCommonRecycler.setAdapter(redemptionAdapter);
        } else {
            mCommonRecycler.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void catalogoueTransactionServiceResponse(Boolean isSuccess, ArrayList<CatalogoueRedemptions> catalogoueRedemptionsArrayList) {
        AppController.getInstance().hideProgressDialog();
        if (catalogoueRedemptionsArrayList != null) {
            mCommonRecycler.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            CatalogoueRedemAdapter catalogoueRedemAdapter = new CatalogoueRedemAdapter(context, catalogoueRedemptionsArrayList, this);
            mCommonRecycler.setAdapter(catalogoueRedemAdapter);
        } else {
            mCommonRecycler.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemCatRedemClickListenerCallback(int pos, ArrayList<CatalogoueRedemptions> redemptionsArrayList) {
        if (clickedOnce) {
            return;
        }
        clickedOnce = true;
        ProductCatalogoueController.getInstance().GetRedeemedProductdetailsById(context, redemptionsArrayList.get(pos).getRedemptionNumber(), new ProductCatalogoueController.GetRedeemedProductdetailsByIdCallback() {
            @Override
            public void onProductdetailsByIdRespo(Boolean isSuccess, Products products) {
                // Needs both the success flag and a non-null product; anything else clears the
                // guard and shows a toast, leaving the panel as it was.
                if (isSuccess && products != null) {
                    mDetailAddBtn.setVisibility(View.GONE);
                    mCartTransactionHost.setVisibility(View.GONE);
                    // Quantity and reference rows are forced visible and the add button and cart
                    // host hidden, because the same panel layout holds all of them.
                    mProdQuanity.setVisibility(View.VISIBLE);
                    mDetailsRefNo.setVisibility(View.VISIBLE);
                    mDetailsProdName.setText(products.getProduct_name().trim());
                    mDetailsDeliveryType.setText(getString(R.string.delivery_type) + products.getDelivery_type());
                    mDetailsProdTC.setText(getString(R.string.t_and_c) + products.getTc());
                    mDetailsMercahntname.setText("Merchant name : " + products.getMerchant_name());
                    mDetailsProdCode.setText("Product Code : " + products.getProduct_code());
                    mDetailsProdesc.setText(products.getProduct_desc());
                    // Points are cast to int for display, so any fraction is cut off; for example,
                    // points 12.5 with quantity 3 gives 37.5 for the total line, which shows as
                    // 37.
                    mDetailsProdPnts.setText("Shares/Product : " + (int) products.getPoints());
                    mDetailsProdTotponts.setText("Total Shares : " + (int) (products.getPoints() * products.getQuantity()));
                    mDetailsProdCategory.setText(context.getString(R.string.category_) + products.getCategory_name());
                    mDetailsRefNo.setText("Ref# " + products.getRefNo());
                    mProdQuanity.setText("Quantity :" + products.getQuantity());
                    // The image is loaded only when a non-empty image name exists; Glide falls
                    // back to default_img if loading fails, and the padding is cleared only on
                    // this path.
                    if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
                        Glide.with(context)
                                .load("https://images.example/UploadFiles/CatalogueImages/" + products.getProduct_image())
                                .error(R.drawable.default_img)
                                .into(mDetailsProdImage);
                        mDetailsProdImage.setPadding(0, 0, 0, 0);
                    } else {
                        mDetailsProdImage.setImageDrawable(getResources().getDrawable(R.drawable.default_img));
                    }
                    // The panel is made visible before the slide animation starts, so the
                    // animation runs on a shown view.
                    mDetailsHost.setVisibility(View.VISIBLE);
                    mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                    // The guard is cleared only after the panel is filled, so a second tap during
                    // the request is dropped.
                    clickedOnce = false;
                } else {
                    clickedOnce = false;
                    AppController.getInstance().showToastMSG(context, getString(R.string.something_went_wrong_try_after_some_time));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.language_setting);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }
}
