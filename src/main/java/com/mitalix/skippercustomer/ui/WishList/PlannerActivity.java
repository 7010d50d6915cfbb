/*
 * Runs the wishlist screen, which lists the customer's planner products, shows one of them in a
 * detail panel, and lets the user redeem it into the cart or remove it. Loading and both button
 * actions first go through checkUserActiveStatus with a RESUME, REDEEM or REMOVE tag, and
 * onActiveMemberApprove picks the next step from that tag. For RESUME, GetPlannerAddedOrNot
 * reports to onPlannerExistCheck; when a planner exists, a SOAP request for the details follows,
 * and the results arrive in onPlannerServiceResponse, which builds the adapter. The planner,
 * selectedPosition and catalogueIdExist fields carry the chosen item between the adapter
 * callbacks, onClick, redeemPlanner and removePlanner.
 */
package com.mitalix.skippercustomer.ui.WishList;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.PlannerListAdapter;
import com.mitalix.skippercustomer.model.pojo.CatalogueVoucher;
import com.mitalix.skippercustomer.model.pojo.Planner;
import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.ManageBalanceController;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.RedemptionCatalogueActivity;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.cart.CartActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

import java.util.ArrayList;

/**
 * The layout has two views over the same data: the list (mPlannerRecylerView) and the detail panel
 * for one selected Planner (mPlannerHost). mEmptyHost takes the place of both when there is
 * nothing to show. The controller reports list loads and existence checks back through the
 * PlannerCallback methods, and the three detail buttons share onClick.
 */
public class PlannerActivity extends MasterActivity implements View.OnClickListener, PlannerController.PlannerCallback {
    @BindView(R.id.plannerRecylerView)
    RecyclerView mPlannerRecylerView;
    @BindView(R.id.planner_host)
    ScrollView mPlannerHost;
    @BindView(R.id.planner_image)
    ImageView mPlannerImg;
    @BindView(R.id.planner_prod_name)
    TextView mPlannerProdName;
    @BindView(R.id.planner_avg_msg)
    TextView mPlannerAvgMsg;
    @BindView(R.id.tds_points)
    TextView mTDSPoints;
    @BindView(R.id.planner_balance_msg)
    TextView mPlannerBalanceMsg;
    @BindView(R.id.planner_redem_msg)
    TextView mPlannerRedemMsg;
    @BindView(R.id.planner_prod_pnts)
    TextView mPlannerProdPnts;
    @BindView(R.id.planner_hint_text)
    TextView mPlannerHint;
    @BindView(R.id.empty_planner_host)
    LinearLayout mEmptyHost;
    @BindView(R.id.planner_error_msg)
    TextView mPlannerErrorMsg;
    @BindView(R.id.addPlanner_btn)
    Button mAddtoPlannerBtn;
    @BindView(R.id.coordinate_planner_host)
    CoordinatorLayout mPlannerCoordinateLayout;
    @BindView(R.id.bottom_month_blocks)
    LinearLayout mBottomMonthBlocks;
    @BindView(R.id.months_one)
    TextView months_one;
    @BindView(R.id.months_two)
    TextView months_two;
    @BindView(R.id.planner_redeem_btn)
    Button mRedeemBtn;
    @BindView(R.id.planner_remove_btn)
    Button mPlannerRemove;
    PlannerListAdapter plannerListAdapter;
    /**
     * Replaced by the controller's list on each successful load, and the adapter is built over it.
     * Removals call plannerLists.remove and then notifyDataSetChanged on that adapter.
     */
    ArrayList<Planner> plannerLists = new ArrayList<>();
    private RecyclerView.LayoutManager mCommonLayoutManager;
    Context context;
    /**
     * The item currently being acted on. The adapter's detail, redeem and remove callbacks set it
     * together with selectedPosition, and it stays null until one of them fires. onClick,
     * setImageDetails, redeemPlanner and removePlanner all read it.
     */
    Planner planner;
    /**
     * Index of planner within plannerLists; the REMOVE branch of onActiveMemberApprove passes it
     * to removePlanner.
     */
    int selectedPosition;
    /**
     * Tags passed to checkUserActiveStatus and matched with equals in onActiveMemberApprove to
     * pick the step that follows the active check.
     */
    final String RESUME = "RESUME";
    final String REDEEM = "REDEEM";
    final String REMOVE = "REMOVE";

    /**
     * Sends the toolbar up arrow through onBackPressed, so it closes an open detail panel before
     * it leaves the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the detail panel and shows the list again; the activity finishes only
        // when the panel is already hidden.
        if (mPlannerHost.getVisibility() == View.VISIBLE) {
            mPlannerHost.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_to_right));
            mPlannerHost.setVisibility(View.GONE);
            mPlannerRecylerView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
            // Placed after super.onBackPressed so the slide pair applies to the exit transition.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }
    /**
     * Time of the last accepted tap on the detail image, from SystemClock.elapsedRealtime.
     * Starting at 0 lets the first tap through, because elapsedRealtime counts from boot. Example:
     * a tap accepted at 10000 ms makes a tap at 11500 ms return early, since 1500 < 2000.
     */
    private long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planner);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.wishlist));
        }
        context = this;
        // Must come after setContentView, because the @BindView fields are looked up in the
        // inflated layout and stay null until this call; the listener setup below relies on them.
        ButterKnife.bind(this);
        // The empty onOKResponse means closing this popup triggers nothing further.
        ConnectionAndDialogue.getInstance().showTDSPopup(context, "", new ConnectionAndDialogue.CallBacksAlerts() {
            @Override
            public void onOKResponse() {

            }
        });
        mAddtoPlannerBtn.setOnClickListener(this);
        mPlannerRemove.setOnClickListener(this);
        mRedeemBtn.setOnClickListener(this);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mPlannerRecylerView.setLayoutManager(mCommonLayoutManager);
        // Hidden at start so the screen opens on the list or the empty state, never on a stale
        // detail panel.
        mPlannerHost.setVisibility(View.GONE);
    }

    @Override
    public void setUpUI() {
        checkUserActiveStatus(mPlannerCoordinateLayout, RESUME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the pressed detail-panel button; the three cases cover redeem,
        // add and remove.
        switch (v.getId()) {
            case R.id.planner_redeem_btn:
               // Redeem needs connectivity. After that, the redeemable codes -2, -3 and -4 each
               // show their own message and stop. Otherwise the product must have no points left
               // to achieve and a balance of at least its required points. Example: required 500,
               // balance 650, left to achieve 0 goes on to the cart flag check, while balance 400
               // does nothing here.
               if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
                if (planner.getIs_PlannerRedeemable() == -2) {
                    AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");
                } else if (planner.getIs_PlannerRedeemable() == -3) {
                    setAlertMessage(context, getString(R.string.your_pan_details_verification_is_pending_please_contact_your_administrator));
                } else if (planner.getIs_PlannerRedeemable() == -4) {
                    setAlertMessage(context, getString(R.string.your_pan_details_are_rejected_please_contact_your_administrator));
                }
                   else if (planner.getPointReqToAchive().intValue() <= 0 && planner.getRedeemablePointBal().intValue() >= planner.getPointREq().intValue()) {
                    // Redeem goes ahead only while the flag is "0". It is set to "1" before the
                    // asynchronous active check, so a second tap shows the already-in-cart toast
                    // instead of adding again; a failed add sets it back to "0". The flag is only
                    // read from the product code again when a detail view is opened.
                    if (catalogueIdExist.equals("0")) {
                        setMasterActivityWeakReference();
                        catalogueIdExist = "1";
                        AppController.getInstance().showProgressDialog(PlannerActivity.this);
                        checkUserActiveStatus(mPlannerCoordinateLayout, REDEEM);
                    } else {
                        AppController.getInstance().showToastMSG(context, getString(R.string.already_added_in_cart));
                    }
                }}
                break;
            case R.id.addPlanner_btn:
                // Opens the redemption catalogue so more products can be added; this screen stays
                // on the back stack.
                startActivity(new Intent(getApplicationContext(), RedemptionCatalogueActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.planner_remove_btn:
                // Removal needs connectivity. The panel closes at once and returns to the list
                // while the REMOVE active check and the removal request run, so the item stays
                // listed until the removal response deletes it.
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)){

                showProgressDialog(PlannerActivity.this);
                checkUserActiveStatus(mPlannerCoordinateLayout, REMOVE);
                mPlannerHost.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_to_right));
                mPlannerHost.setVisibility(View.GONE);
                mPlannerRecylerView.setVisibility(View.VISIBLE);}else {
                    AppController.getInstance().showSnackbar(mPlannerCoordinateLayout, "Please check your internet connection !");
                }
                break;
        }
    }

    @Override
    public void onPlannerServiceResponse(Boolean isSuccess, String errorMsg, ArrayList<Planner> planners) {
        if (isSuccess) {
            this.plannerLists = planners;
            plannerListAdapter = new PlannerListAdapter(context, plannerLists, new PlannerListAdapter.PlannerListCallBack() {
                @Override
                public void onPlannerDetailsResponse(final int position) {
                    // Opening a detail view sets position, planner and the cart flag together. The
                    // flag is the second "~"-separated field of the product code, so a code of the
                    // form "X~0" gives "0" and lets redeem proceed, while "X~1" gives "1". Product
                    // codes are expected to contain a "~".
                    selectedPosition = position;
                    planner = plannerLists.get(position);
                    catalogueIdExist= planner.getProdCode().split("~")[1];
                    hideProgressDialog();
                    mPlannerHost.setVisibility(View.VISIBLE);
                    mPlannerRecylerView.setVisibility(View.GONE);
                    mEmptyHost.setVisibility(View.GONE);
                    // Uses the same eligibility test as the redeem button. Example: required 1200,
                    // balance 900 fails it, so the button is disabled and grey and the hint reads
                    // the you_need text, then 300, then the more-points text (1200 − 900).
                    if (planner.getPointReqToAchive().intValue() <= 0 && planner.getRedeemablePointBal().intValue() >= planner.getPointREq().intValue()) {
                        mPlannerHint.setText(getString(R.string.congratulations_you_are_eligible_to_redeem_your_redemption_planner_product));
                        mRedeemBtn.setVisibility(View.VISIBLE);
                        mRedeemBtn.setEnabled(true);
                        mBottomMonthBlocks.setVisibility(View.VISIBLE);
                    } else {
                        mRedeemBtn.setVisibility(View.VISIBLE);
                        mRedeemBtn.setEnabled(false);
                        mRedeemBtn.setBackgroundTintList(context.getColorStateList(R.color.gray));
                        mBottomMonthBlocks.setVisibility(View.VISIBLE);
                        mPlannerHint.setText(getString(R.string.you_need) + " " + ((planner.getPointREq().intValue() - planner.getRedeemablePointBal().intValue()))+" "+getString(R.string.more_redeemable_points_to_redeem_this_product));
                    }
                    // The six-month average goes to the first block and the twelve-month average
                    // to the second, matching the months_one and months_two labels set below.
                    mPlannerAvgMsg.setText(getString(R.string.Average_earning_required_per_month) + " " + (planner.getRedeemableAvgEarning6()) + " Points.");
                    mPlannerBalanceMsg.setText(getString(R.string.redeemable_point_as_on_today) + " " + (planner.getRedeemablePointBal() + " Points."));
                    mPlannerRedemMsg.setText(getString(R.string.Average_earning_required_per_month) + " " + (planner.getRedeemableAvgEarning12()) + " Points.");
                    // The cast to int drops any fraction of the applicable TDS, so 12.9 shows as
                    // "12".
                    mTDSPoints.setText(String.valueOf((int) (planner.getApplicableTDS())));
                    months_one.setText(R.string.six_months);
                    months_two.setText(R.string.twel_months);
                    mPlannerProdName.setText(planner.getProdName());
                    mPlannerProdPnts.setText(planner.getPointREq().toString());
                // Where the image comes from depends on the catalogue type: "1" holds a file name
                // that gets the catalogue image base address in front, and "4" is used as is.
                // Other types leave the image view as the previous detail view left it.
                if(planner.getCatlogueType().equals("1")) {
                    setImageDetails("https://loyalty.example/UploadFiles/CatalogueImages/" + planner.getProdImage());
                }
                    if(planner.getCatlogueType().equals("4")) {
                        setImageDetails(planner.getProdImage());
                    }
                    // Zoom on tap, limited by the two-second window kept in mLastClickTime.
                    mPlannerImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Preventing multiple clicks, using threshold of 2 seconds
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                                return;
                            }
                            // The zoom opens only when the product has an image name; an empty one
                            // still counts as an accepted tap for the timestamp below.
                            if(planner.getProdImage() != null && !planner.getProdImage().isEmpty()) {
                                // Type "4" holds a full address, as in setImageDetails above.
                                AppController.getInstance().imageZoomDialogue(context,true, planner.getCatlogueType().equals("4") ? planner.getProdImage() : "https://loyalty.example/UploadFiles/CatalogueImages/"+ planner.getProdImage());
                            }

                            // Updated only for taps that pass the window, so taps that were
                            // ignored do not extend it.
                            mLastClickTime = SystemClock.elapsedRealtime();

                        }
                    });
                    }

                @Override
                public void onPlannerRedeemResponse(int position) {
                    planner = plannerLists.get(position);
                    selectedPosition = position;
                        if (planner.getIs_PlannerRedeemable() == -2) {
                            AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");
                        } else if (planner.getIs_PlannerRedeemable() == -3) {
                            setAlertMessage(context, getString(R.string.your_pan_details_verification_is_pending_please_contact_your_administrator));
                        } else if (planner.getIs_PlannerRedeemable() == -4) {
                            setAlertMessage(context, getString(R.string.your_pan_details_are_rejected_please_contact_your_administrator));
                        } else {
                            redeemPlanner();
                        }
                    }

                @Override
                public void onPlannerRemoveResponse(int position) {
                    planner = plannerLists.get(position);
                    selectedPosition = position;
                    removePlanner(position);
                }

                @Override
                public void onImageClick(String img) {
                    // Zooms the address the adapter supplies for the row's image.
                    AppController.getInstance().imageZoomDialogue(context, true, img);
                }
            });
            // A fresh load always lands on the list view, whatever panel was open before.
            mPlannerRecylerView.setAdapter(plannerListAdapter);
            mPlannerHost.setVisibility(View.GONE);
            mPlannerRecylerView.setVisibility(View.VISIBLE);
            mEmptyHost.setVisibility(View.GONE);
            hideProgressDialog();
        } else {
            hideProgressDialog();
            // Both the list and the detail panel are hidden so that only the empty host and its
            // message remain.
            mPlannerHost.setVisibility(View.GONE);
            mPlannerRecylerView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(errorMsg)) {
                mPlannerErrorMsg.setText(errorMsg);
            }
            mEmptyHost.setVisibility(View.VISIBLE);
        }
        hideProgressDialog();
    }

    private void blockMultipleClick() {
    }

    /**
     * Chooses by the current planner's image name, not by the img argument: a null or empty name
     * shows the default drawable, and anything else loads img with Glide. This means planner must
     * already be set.
     */
    public void setImageDetails(String img) {
        if(planner.getProdImage() != null && !planner.getProdImage().isEmpty()) {
        Glide.with(context).load(img).into(mPlannerImg);
        } else {
            mPlannerImg.setImageResource(R.drawable.default_img);
        }
    }

    @Override
    public void onPlannerExistCheck(Boolean isPlanner) {
        if (isPlanner) {
            String mQueryData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                    "<soapenv:Header/>\n" +
                    "   <soapenv:Body>\n" +
                    "      <arok:GetRedemptionPlannerDetails>\n" +
                    "         <arok:objPlannerRetriveRequest>\n" +
                    "            <arok1:ActionType>6</arok1:ActionType>\n" +
                    "            <arok1:ActorId>" + (AppController.getInstance().sharedRetrive(context, "CUSTOMERID")) + "</arok1:ActorId>\n" +
                    "         </arok:objPlannerRetriveRequest>\n" +
                    "      </arok:GetRedemptionPlannerDetails>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";
            PlannerController.getInstance().getPlannerDetails(context, mQueryData, this);
        } else {
            hideProgressDialog();
            mPlannerHost.setVisibility(View.GONE);
            mPlannerErrorMsg.setText(context.getString(R.string.minus_six));
            mEmptyHost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // Hides any open progress dialog before the screen goes to the background.
        hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onActiveMemberApprove(String ActionType) {
        if (ActionType.equals(RESUME)) {
            if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                showProgressDialog(PlannerActivity.this);
                PlannerController.getInstance().GetPlannerAddedOrNot(context, this);
            } else {
                AppController.getInstance().showSnackbar(mPlannerCoordinateLayout, "Please check your internet connection !");
            }
        } else if (ActionType.equals(REDEEM)) {
            redeemPlanner();
        } else if (ActionType.equals(REMOVE)) {
            removePlanner(selectedPosition);
        }
    }

    @Override
    public void onRemovePlannerResponse(Boolean isRemoved) {

    }
    /**
     * Cart flag for the selected product: "0" lets the detail redeem button proceed, and any other
     * value, including this starting empty string, shows the already-in-cart toast instead.
     */
    String catalogueIdExist= "";


    /**
     * Sends a request with ActionType 17 for the current planner's RedemptionPlannerId; position
     * is only used to drop the matching row afterwards. Callers set planner to
     * plannerLists.get(position) before calling, so the id and the index refer to the same item.
     */
    public void removePlanner(int position) {
        showProgressDialog(context);
        PlannerController.getInstance().onRemovePlanner(context, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "\t\t\t\t   <soapenv:Body>\n" +
                "\t\t\t\t      <arok:GetPlannerAddedOrNot>\n" +
                "\t\t\t\t        <arok:objPlannerRetriveRequest>\n" +
                "\t\t\t\t           <arok1:ActionType>17</arok1:ActionType>\n" +
                "\t\t\t\t           <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "\t\t\t\t           <arok2:RedemptionPlannerId>" + planner.getRedemptionPlannerId() + "</arok2:RedemptionPlannerId>\n" +
                "\t\t\t\t         </arok:objPlannerRetriveRequest>\n" +
                "\t\t\t\t      </arok:GetPlannerAddedOrNot>\n" +
                "\t\t\t\t   </soapenv:Body>\n" +
                "\t\t\t\t</soapenv:Envelope>", new PlannerController.PlannerCallback() {
            @Override
            public void onPlannerServiceResponse(Boolean isSuccess, String errorMsg, ArrayList<Planner> planners) {

            }

            @Override
            public void onPlannerExistCheck(Boolean isPlanner) {

            }

            @Override
            public void onRemovePlannerResponse(Boolean isRemoved) {
                if (isRemoved) {
                    hideProgressDialog();
                    // Removes by index with the int overload. When the list becomes empty, the
                    // empty host is shown and shared storage records that no planner remains.
                    plannerLists.remove(position);
                    if (plannerLists.isEmpty()) {
                        mPlannerHost.setVisibility(View.GONE);
                        mEmptyHost.setVisibility(View.VISIBLE);
                        AppController.getInstance().sharedStorage(context, "IS_PLANNER_ADDED", "false");
                    }
                    // Refreshes the adapter after every successful removal, including the last
                    // item, so the list shows the remaining rows.
                    plannerListAdapter.notifyDataSetChanged();
                    AppController.getInstance().showSnackbar(mPlannerCoordinateLayout, getString(R.string.product_has_been_removed_from_wishlist));
                } else {
                    hideProgressDialog();
                    // On failure the list and the stored flag stay unchanged; only the snackbar
                    // reports it.
                    AppController.getInstance().showSnackbar(mPlannerCoordinateLayout, getString(R.string.something_went_wrong_please_try_again_later));
                }
            }
        });
    }
    /**
     * Shows progress and checks the redeemable codes again, because both redeem paths end here.
     * Otherwise it asks to add the planner's catalogue id to the cart. Success opens CartActivity,
     * and failure sets the flag back to "0" so the detail redeem button can try again.
     */
    public void redeemPlanner() {
        AppController.getInstance().showProgressDialog(context);
        if (planner.getIs_PlannerRedeemable() == -2) {
            AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");
        } else if (planner.getIs_PlannerRedeemable() == -3) {
            setAlertMessage(context, getString(R.string.your_pan_details_verification_is_pending_please_contact_your_administrator));
        } else if (planner.getIs_PlannerRedeemable() == -4) {
            setAlertMessage(context, getString(R.string.your_pan_details_are_rejected_please_contact_your_administrator));
        } else {
            ProductCatalogoueController.getInstance().GetAddToCartData(context, planner.getCatalogoueId(), new ProductCatalogoueController.GetAddToCartCallback() {
                @Override
                public void onAddToCartResponse(Boolean isSuccess) {
                    if (isSuccess) {
                        startActivity(new Intent(context, CartActivity.class));
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    } else {
                        // Undoes the "1" set in onClick before the active check, so the next tap
                        // on the detail redeem button starts a new add instead of showing the
                        // already-in-cart toast.
                        catalogueIdExist = "0";
                        AppController.getInstance().hideProgressDialog();
                        Toast.makeText(context, "Something went wrong. Please try again later !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation first. On OK it shows progress and sends the redemption with the
     * voucher, name and mail id. The result is handled inside runOnUiThread so the dialogs are
     * shown from the main thread whichever thread the callback runs on.
     */
    public void redeemVoucher(String mailid, String name, CatalogueVoucher catalogueVoucher) {
        AppController.getInstance().showCustomDialog(this, true, getString(R.string.are_you_sure_you_want_to_redeem_this_voucher), getString(R.string.ok), new AppController.CustomAlertCallback() {
            @Override
            public void onPositiveAction(Dialog dialog) {
                AppController.getInstance().showProgressDialog(context);
                ManageBalanceController.getInstance().onRedeemVoucher(context,catalogueVoucher, name, mailid, new ManageBalanceController.VoucherRedeemCallback() {
                    @Override
                    public void onRedeemVoucher(Boolean status, String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(status) {
                                    AppController.getInstance().showCustomDialog(context, false, getString(R.string.thank_you_for_redeeming_the_voucher_the_e_voucher_will_be_sent_to_your_registered_email_id_shortly), "OK", new AppController.CustomAlertCallback() {
                                        @Override
                                        public void onPositiveAction(Dialog dialog) {

                                        }
                                    });
                                } else {
                                    // A failure with a message shows it in a dialog, and an empty
                                    // message falls back to the redemption_failed toast. The
                                    // progress dialog is hidden after whichever outcome ran.
                                    if(!error.isEmpty()) {
                                        AppController.getInstance().showCustomDialog(context, false, error, "OK", new AppController.CustomAlertCallback() {
                                            @Override
                                            public void onPositiveAction(Dialog dialog) {

                                            }
                                        });
                                    } else {
                                        AppController.getInstance().showToastMSG(context, getString(R.string.redemption_failed));
                                    }
                                }
                                AppController.getInstance().hideProgressDialog();
                            }
                        });
                    }
                });
            }
        });
    }
}
