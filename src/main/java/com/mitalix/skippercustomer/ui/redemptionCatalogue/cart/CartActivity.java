/*
 * Runs the redemption checkout for the cart as one screen made of stacked panels: the cart list,
 * the saved address, an address edit form, OTP entry and a result screen. Only one panel is shown
 * at a time, and currentView records which one it is. onResume uses it to restore that panel, and
 * onBackPressed uses the panels to step back in reverse order. Each forward step goes through
 * getIsRedeemFromCartApi, which fetches the cart again to check whether it can be redeemed and
 * then opens the panel chosen by its step code. The customer record in savedCustomerDetails is
 * shared by the address spinners, the edit form and checkout. currentOTP holds the code returned
 * by the server, which is compared with what the user types or with what an SMS broadcast fills
 * in.
 */
package com.mitalix.skippercustomer.ui.redemptionCatalogue.cart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.mitalix.skippercustomer.Controller.UserDetailsController;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.CityAdapter;
import com.mitalix.skippercustomer.model.pojo.City;
import com.mitalix.skippercustomer.model.pojo.Customer;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.model.pojo.State;
import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.AddressController;
import com.mitalix.skippercustomer.ui.ProductCatalogue.CheckOutController;
import com.mitalix.skippercustomer.ui.ProductCatalogue.OTPController;
import com.mitalix.skippercustomer.ui.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.adapter.CatalogueCartAdapter;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.ArrayList;

/**
 * Serves as the click listener for every button, receives quantity, remove and image callbacks
 * from CatalogueCartAdapter, and receives the customer record from UserDetailsController.
 */
public class CartActivity extends MasterActivity implements View.OnClickListener, CatalogueCartAdapter.OnItemClickListener, UserDetailsController.UserDetailsCallback {

    /*Cart Content View*/
    @BindView(R.id.otp_number)
    TextView otp_number;
    @BindView(R.id.cart_view_)
    LinearLayout mCartView;
    @BindView(R.id.cart_recycler)
    RecyclerView mCartRecycler;
    @BindView(R.id.coordinate_parent)
    CoordinatorLayout mCoordinateLayout;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.checkout_layout)
    LinearLayout mCheckOutLayout;

    /*Checkout View*/
    @BindView(R.id.checkout_btn)
    LinearLayout mCheckOutBtn;

    @BindView(R.id.delivery_info_text)
    TextView mAddressTxt;

    @BindView(R.id.edit_btn)
    LinearLayout mAddressEditBtn;

    @BindView(R.id.proceedBtn)
    Button mProceedToRedemBtn;

    /*Address View*/
    @BindView(R.id.saved_name)
    EditText mSavedName;
    @BindView(R.id.saved_mobile)
    EditText mSavedMob;
    @BindView(R.id.saved_mail)
    EditText mSavedMail;
    @BindView(R.id.saved_zip)
    EditText mSavedZip;
    @BindView(R.id.saved_address)
    EditText mSavedAdd;

    @BindView(R.id.saved_state)
    Spinner mSavedState;

    @BindView(R.id.saved_city)
    Spinner mSavedCity;


    /*OTP View*/
    @BindView(R.id.submit_otp_host)
    LinearLayout mOTPHost;
    @BindView(R.id.otp_view)
    OtpTextView mOTPFld;
    @BindView(R.id.timer_txt)
    TextView mTimer;
    @BindView(R.id.resend_view)
    LinearLayout mResendBtn;

    @BindView(R.id.submit_redemption)
    LinearLayout mSubmitBtn;

    @BindView(R.id._savedproceedBtn)
    Button mSavedProceedBtn;

    @BindView(R.id.saved_address_view)
    CoordinatorLayout mSavedAddressPop;

    /*Success View*/

    @BindView(R.id.success_screen)
    LinearLayout mSuccessView;
    @BindView(R.id.animation_view)
    LottieAnimationView mAnimSuccess;

    @BindView(R.id.result_image)
    ImageView mResultImage;
    @BindView(R.id.result_hints)
    TextView mResultHint;

    @BindView(R.id.result_status)
    TextView mResultStatus;

    @BindView(R.id.result_misscall)
    TextView mResultCall;

    @BindView(R.id.back_success_btn)
    LinearLayout successBackButton;

    @BindView(R.id.total_points)
    TextView total_points;

    /*For product Catalogue*/
    private RecyclerView.LayoutManager mCommonLayoutManager;
    /**
     * Filled by getCartListApi and sent whole to checkout; sendRedemptionDetails also reads member
     * name and net points from its first element.
     */
    public ArrayList<Products> cartProductList = new ArrayList<>();

    /**
     * Copied from the first product of the last successful cart fetch, and also written to shared
     * storage under "POINT".
     */
    int sumofTotalPointsRequired =0;


    /*Address Info*/
    State mSelectedState;
    City mSelectedCity;

    int is_Redeemable=0;
    /**
     * Zero until callOTPApi stores the server's code, and reset to zero when the user backs out of
     * the OTP panel.
     */
    public int currentOTP = 0;
    /**
     * Rebuilt by validate with newline-separated state and city messages, which sendOTP shows in
     * one alert dialog.
     */
    String error = "";
    CountDownTimer timer = null;
    /**
     * Starts as the cart panel; each panel switch updates it so onResume can make the same panel
     * visible again.
     */
    private View currentView = null;

    /**
     * True while the edit form is the route into the OTP panel; set by setSavedAddressDetails and
     * cleared when backing out of the form.
     */
    Boolean isEditAddress = false;
    ActionBar actionBar;
    private BroadcastReceiver otpReceiver = null;

    Context context;

    Boolean isForfirstLoad=true;

    /**
     * Null until onUserDetailsResponse arrives; the spinner listeners, the proceed check, sendOTP
     * and checkout all read or write it.
     */
    public Customer savedCustomerDetails = null;

    /**
     * Set after a successful checkout and returned to the caller under "REDEEMABLE_POINT" when the
     * screen closes with result code 2.
     */
    Boolean isProductRedeemed=false;


    @Override
    public void setUpUI() {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the action bar's up arrow through the same panel-by-panel back logic.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Panels are checked from the deepest outward, so one press closes only the topmost panel
        // and returns at once.
        if (mOTPHost.getVisibility() == View.VISIBLE) {
            mOTPHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mOTPHost.setVisibility(View.GONE);
            // Clearing the stored code and the field means a stale code cannot match when the OTP
            // panel is opened again.
            currentOTP = 0;
            mOTPFld.setOTP("");
            mTimer.setText("");
            if (timer != null) {
                // CountDownTimer.cancel does not call onFinish, so it is called by hand to hide
                // the countdown and make the resend button visible and clickable again.
                timer.cancel();
                timer.onFinish();
            }

            // sendOTP has already hidden the edit form, so the flag tells where the user came from.
            if(isEditAddress){
                mEditAdressScroll.setVisibility(View.VISIBLE);
                currentView = mEditAdressScroll;
            } else {
                mSavedAddressPop.setVisibility(View.VISIBLE);
                currentView = mSavedAddressPop;

            }

            return;
        }
        // Leaving the edit form discards unsaved field edits and returns to the saved address
        // panel.
        if(mEditAdressScroll.getVisibility() == View.VISIBLE){
            mEditAdressScroll.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mEditAdressScroll.setVisibility(View.GONE);
            isEditAddress = false;
            mSavedAddressPop.setVisibility(View.VISIBLE);
            currentView = mSavedAddressPop;

            actionBar.setTitle(getString(R.string.edit_address));
            return;
        }
        if (mSavedAddressPop.getVisibility() == View.VISIBLE) {
            mSavedAddressPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mSavedAddressPop.setVisibility(View.GONE);
            mCartView.setVisibility(View.VISIBLE);
            currentView = mCartView;
            actionBar.setTitle(getString(R.string.my_cart));
            // Reloads the cart on the way back so totals and items reflect any changes made on the
            // server in the meantime.
            getCartListApi();
            return;
        }
        // After the result screen the user goes back to MainActivity with FLAG_ACTIVITY_CLEAR_TOP,
        // which clears activities above it, and does not return to the cart.
        if (mSuccessView.getVisibility() == View.VISIBLE) {
            Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        } else {
            // The caller gets result code 2 on the launching intent, with a flag saying whether a
            // redemption succeeded in this session.
            Intent intent = getIntent();
            intent.putExtra("REDEEMABLE_POINT",isProductRedeemed);
            setResult(2, intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        context = this;
        // ButterKnife must bind before any view field is used below; every @BindView field is null
        // until this call.
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.my_cart));

        }

        //Recycler intilillization
        mCartRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mCartRecycler.setLayoutManager(mCommonLayoutManager);
        mCartRecycler.setNestedScrollingEnabled(false);
        mCartRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCartRecycler.setItemAnimator(new DefaultItemAnimator());

        // Fresh launches start on the cart panel; onResume shows currentView.
        currentView = mCartView;

        /*for Success View*/
        mResultCall.setText(getString(R.string.any_query_regarding_the_redemption_services_give_a_missed_call_on) + "5550100100");

        mCartView.setVisibility(View.VISIBLE);
        mCheckOutBtn.setOnClickListener(this);
        mAddressEditBtn.setOnClickListener(this);
        mProceedToRedemBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mResendBtn.setOnClickListener(this);
        mResultCall.setOnClickListener(this);
        mSavedProceedBtn.setOnClickListener(this);
        successBackButton.setOnClickListener(this);

        /*for address spinner*/
        mSavedCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
                // Entries with id -1 are the "select" placeholders; picking one updates
                // mSelectedCity, which validate checks, but leaves the customer's saved city
                // unchanged.
                City selectCityDefault = (City) adapter.getItemAtPosition(pos);
                mSelectedCity = (City) adapter.getItemAtPosition(pos);
                if (selectCityDefault.getCity_id() != -1) {
                    savedCustomerDetails.setCity(selectCityDefault.getCity_name());
                    savedCustomerDetails.setCityId(selectCityDefault.getCity_id());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*for address spinner*/
        mSavedState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
                State selectStateDefault = (State) adapter.getItemAtPosition(pos);
                mSelectedState = (State) adapter.getItemAtPosition(pos);
                // A real state is copied into the customer record before the city request, because
                // that request reads the state id back from savedCustomerDetails.
                if (selectStateDefault.getStateId() != -1) {
                    savedCustomerDetails.setState(selectStateDefault.getStateName());
                    savedCustomerDetails.setStateId(selectStateDefault.getStateId());
                }
                Log.d("gfiyrg","stid"+selectStateDefault.getStateId());
                if (selectStateDefault.getStateId() != -1) {
                    //get city based on the state selection
                    isForfirstLoad = false;
                    AppController.getInstance().showProgressDialog(context);
                    // Loads cities for the chosen state into mSavedCity, passing the customer's
                    // current city id as well; the progress dialog stays up until the callback.
                    AddressController.getInstance().getCityNewDetails(context, savedCustomerDetails.getStateId(), savedCustomerDetails.getCityId(), mSavedCity, new AddressController.CityBindNewCallback() {
                        @Override
                        public void onCityServiceNewResponse(Boolean success) {
                            AppController.getInstance().hideProgressDialog();
                        }
                    });
                }
                else{
                    // A placeholder state gets a city list holding only the "select city" entry
                    // (id -1), so validate then fails on the city.
                    ArrayList<City> list = new ArrayList<>();
                    City selectCity = new City();
                    selectCity.setCity_id(-1);
                    selectCity.setCity_name(getString(R.string.select_city));
                    list.add(0, selectCity);
                    mSavedCity.setAdapter(new CityAdapter(context, android.R.layout.simple_spinner_item, list));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides every panel and then shows only currentView; views bound outside these five, such
        // as the result screen, keep their state.
        mEmptyView.setVisibility(View.GONE);
        mCartView.setVisibility(View.GONE);
        mSavedAddressPop.setVisibility(View.GONE);
        mOTPHost.setVisibility(View.GONE);
        mEditAdressScroll.setVisibility(View.GONE);
        currentView.setVisibility(View.VISIBLE);

        // After the hide-all step only currentView can be visible here, so the cart is reloaded
        // only when the restored panel is the cart or the empty view.
        if ((mEmptyView.getVisibility() == View.VISIBLE || mCartView.getVisibility() == View.VISIBLE)) {
            getCartListApi();
        }
    }


    /*Retrive data*/

    private void getCartListApi() {
        // Success replaces the list contents and rebuilds the adapter; failure shows the empty
        // view and hides the checkout bar.
        ProductCatalogoueController.getInstance().GetCartListingData(context, new ProductCatalogoueController.GetCartListingCallback() {

            @Override
            public void onCartListingResponse(Boolean success, ArrayList<Products> dataList) {
                if (success) {
                    // The list is cleared and refilled in place, not replaced, so code holding
                    // this list sees the new contents.
                    cartProductList.clear();
                    cartProductList.addAll(dataList);



                    /*Total points*/
                     sumofTotalPointsRequired =(int) dataList.get(0).getSumOfTotalPointsRequired();
                    AppController.getInstance().sharedStorage(context,"POINT",String.valueOf(sumofTotalPointsRequired));
                    total_points.setText(" "+sumofTotalPointsRequired);

                    Log.d("dasfdasd",""+dataList.get(0).getIs_Redeemable());

                    mEmptyView.setVisibility(View.GONE);
                    mCartRecycler.setVisibility(View.VISIBLE);
                    // A new adapter is built on every load, with this activity receiving its
                    // quantity, remove and image callbacks.
                    mCartRecycler.setAdapter(new CatalogueCartAdapter(context, dataList, CartActivity.this));
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mCartRecycler.setVisibility(View.GONE);
                    mCheckOutLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent dial;
        switch (view.getId()) {

            case R.id.resend_view:
                // Each case first asks BlockMultipleClick.click(); when it returns true the click
                // is dropped.
                if (BlockMultipleClick.click()) {
                    return;
                }
                // The resend button stays unclickable until the new countdown's onFinish makes it
                // clickable again.
                mResendBtn.setClickable(false);
                callOTPApi();
                break;
            case R.id.edit_btn:
                if (BlockMultipleClick.click()) {
                    return;
                }
                if(AppController.getInstance().isThereInternetSpeed(context)){
                    setSavedAddressDetails();
                }else{
                    AppController.getInstance().snackBar(this, getString(R.string.your_internet_speed_is_less_than), R.color.red);
                }
                break;
            case R.id._savedproceedBtn:
                if (BlockMultipleClick.click()) {
                    return;
                }

                // Proceeding from the saved address requires address, name, mobile, state and city
                // to be non-empty, and state and city must not equal the "Select State" or "Select
                // City" placeholder text (case-insensitive).
                if (!savedCustomerDetails.getAddress().isEmpty() &&
                        !savedCustomerDetails.getUserName().isEmpty() &&
                        !savedCustomerDetails.getMobile().toString().isEmpty()&&
                        !savedCustomerDetails.getState().isEmpty() &&
                        !savedCustomerDetails.getState().equalsIgnoreCase("Select State") &&
                        !savedCustomerDetails.getCity().isEmpty()&&
                        !savedCustomerDetails.getCity().equalsIgnoreCase("Select City")) {
                    Log.d("jhdh"," "+savedCustomerDetails.getState());
                    Log.d("jhdh"," "+savedCustomerDetails.getCity());
                    // Step 3 leads to sendOTP once the cart is confirmed redeemable.
                    getIsRedeemFromCartApi(3);

                } else {
                    Toast.makeText(context, "Shipping address is required", Toast.LENGTH_SHORT).show();
                    Log.d("ifnullstate"," "+savedCustomerDetails.getState());
                    Log.d("ifnullcity"," "+savedCustomerDetails.getCity());
                }

                break;
            case R.id.checkout_btn:
                if (BlockMultipleClick.click()) {
                    return;
                }
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    // Step 2 opens the saved address panel after the redeemability check passes.
                    getIsRedeemFromCartApi(2);
                } else {
                    AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
                }
                break;
            case R.id.proceedBtn:
                if (BlockMultipleClick.click()) {
                    return;
                }

                if(AppController.getInstance().isThereInternetSpeed(context)){
                    getIsRedeemFromCartApi(3);
                }else{
                    AppController.getInstance().snackBar(this, getString(R.string.your_internet_speed_is_less_than), R.color.red);
                }

                break;
            case R.id.submit_redemption:
                if (BlockMultipleClick.click()) {
                    return;
                }

                // From Marshmallow up the internet speed check runs first; on older versions
                // submission goes straight to the redeemability check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(AppController.getInstance().isThereInternetSpeed(context)){
                        getIsRedeemFromCartApi(1);
                    }else{
                        AppController.getInstance().snackBar(this, getString(R.string.your_internet_speed_is_less_than), R.color.red);
                    }

                } else {
                    getIsRedeemFromCartApi(1);
                    // Pre-Marshmallow
                }

                break;
            case R.id.result_misscall:
                if (BlockMultipleClick.click()) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // start the call.
                dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100100", null));
                startActivity(dial);
                break;

            case R.id.back_success_btn:
                if (BlockMultipleClick.click()) {
                    return;
                }
                // On the result screen this takes the MainActivity branch of onBackPressed.
                onBackPressed();
                break;
        }
    }

    // nextStep: 1 submits the redemption, 2 opens the saved address view, 3 sends the OTP
    private void getIsRedeemFromCartApi(int nextStep) {
        // The progress dialog stays up until the cart fetch returns, and is then hidden whatever
        // the outcome.
        AppController.getInstance().showProgressDialog(this);
        /*Is Redeemable logic*/
        ProductCatalogoueController.getInstance().GetCartListingData(context, new ProductCatalogoueController.GetCartListingCallback() {
            @Override
            public void onCartListingResponse(Boolean success, ArrayList<Products> products) {
                AppController.getInstance().hideProgressDialog();
                if (success) {
                    Log.d("fadsfads", "====" + products.get(0).getIs_Redeemable());
                    // Only the first product's is_Redeemable value is checked: 1 continues to
                    // nextStep, -3 and -4 show the PAN alerts, -2 shows the low-balance toast, and
                    // any other value or a failed fetch does nothing.
                    if (products.get(0).getIs_Redeemable() == 1) {
                        Log.d("fadsfads", "" + nextStep);
                        if (nextStep == 1) {
                            sendRedemptionDetails();
                        } else if (nextStep == 2) {
                            proceedCLick();
                        } else if (nextStep == 3) {
                            sendOTP();
                        }
                    } else if (products.get(0).getIs_Redeemable() == -3) {
                        setAlertMessage(CartActivity.this, getString(R.string.your_pan_details_verification_is_pending_please_contact_your_administrator));
                    } else if (products.get(0).getIs_Redeemable() == -4) {
                        setAlertMessage(CartActivity.this, getString(R.string.your_pan_details_are_rejected_please_contact_your_administrator));
                    } else if (products.get(0).getIs_Redeemable() == -2) {
                        AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");
                    }
                }
            }
     });
    }

    private void proceedCLick() {
        // Shows the saved address panel at once and fills it in later, when the customer details
        // arrive in onUserDetailsResponse.
        mSavedAddressPop.setVisibility(View.VISIBLE);
        mSavedAddressPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));

        mCartView.setVisibility(View.GONE);
        currentView = mSavedAddressPop;
        AppController.getInstance().showProgressDialog(context);

        // The SOAP request carries ActionType 6 and the customer id from shared storage; passing
        // this activity as the callback delivers the reply to onUserDetailsResponse.
        UserDetailsController.getInstance().getUserData(context, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "\t\t\t\t   <soapenv:Body>\n" +
                "\t\t\t\t      <arok:GetCustomerDetails>\n" +
                "\t\t\t\t         <arok:ObjCustomerRetrieveRequest>\n" +
                "\t\t\t\t            <arok1:ActionType>6</arok1:ActionType>\n" +
                "\t\t\t\t            <arok2:CustomerId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:CustomerId>\n" +
                "\t\t\t\t          </arok:ObjCustomerRetrieveRequest>\n" +
                "\t\t\t\t      </arok:GetCustomerDetails>\n" +
                "\t\t\t\t   </soapenv:Body>\n" +
                "\t\t\t\t</soapenv:Envelope>", this);
    }

    @Override
    public void onQuntityIncDescCallback(Products products, int updatedQuantity, Boolean isDataupdated) {
        // The adapter's flag decides whether a server update is needed; when it is false nothing
        // is sent.
        if (isDataupdated) {
            AppController.getInstance().showProgressDialog(context);

            // The line is identified by its cat_id and the new total quantity is sent; on success
            // the whole cart is reloaded to get new totals.
            ProductCatalogoueController.getInstance().GetCartUpdateData(context, products.getCat_id(), updatedQuantity, new ProductCatalogoueController.GetCartUpdateCallback() {
                @Override
                public void onCartUpdateResponse(Boolean success) {
                    AppController.getInstance().hideProgressDialog();
                    if(success){
                        Toast.makeText(context, "Product quantity successfully updated", Toast.LENGTH_SHORT).show();
                        getCartListApi();
                    }else{
                        Toast.makeText(context, "Something went wrong, Try after some time.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    public void onRemoveCartItemCallback(final int positionInPageForBackup, final Products products) {

        AppController.getInstance().showProgressDialog(context);

        // Removal is keyed by cat_id; the cart list and total are refreshed from the server on
        // success, not edited locally.
        ProductCatalogoueController.getInstance().GetCartRemoveData(context, products.getCat_id(), new ProductCatalogoueController.GetCartRemoveCallback() {
            @Override
            public void onCartRemoveResponse(Boolean success) {
                AppController.getInstance().hideProgressDialog();

                if (success) {
                    Toast.makeText(CartActivity.this, "Product successfully removed from cart", Toast.LENGTH_SHORT).show();
                    getCartListApi();
                } else {
                    Toast.makeText(CartActivity.this, "Something went wrong, Try after some time.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onImageClick(String url) {
        // Opens the shared zoom dialog for the tapped product image URL.
        AppController.getInstance().imageZoomDialogue(context, true, url);
    }


    /* Custom Address view*/
    @BindView(R.id.edit_address_scroll)
    ScrollView mEditAdressScroll;

    /**
     * Puts inline errors on the text fields and adds state and city problems to error for a
     * dialog. Examples: a 9-character mobile fails, a 5-character zip fails, and an empty email
     * passes while a non-empty one must match the email pattern.
     */
    public boolean validate() {

        boolean valid = true;
        // Reset on every call so messages from an earlier attempt don't pile up.
        error = "";
        String mail = mSavedMail.getText().toString();
        String mobile = mSavedMob.getText().toString();
        String zip = mSavedZip.getText().toString();

        if (TextUtils.isEmpty(mSavedName.getText().toString())) {
            mSavedName.setError(getString(R.string.enter_your_name));
            valid = false;
        } else {
            mSavedName.setError(null);
        }

        if (!(mail.isEmpty()) && !android.util.Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            mSavedMail.setError(getString(R.string.enter_a_valid_email_address));
            valid = false;
        } else {
            mSavedMail.setError(null);
        }

        if (mobile.isEmpty() || mSavedMob.length() < 10) {
            mSavedMob.setError(getString(R.string.enter_a_valid_mobile_number));
            valid = false;
        } else {
            mSavedMob.setError(null);
        }

        // The zip and address checks set an error but never clear it; the field's error stays
        // until the user edits it.
        if (TextUtils.isEmpty(zip) || zip.length() < 6) {
            mSavedZip.setError(getString(R.string.invalid_zip_code));
            valid = false;
        }

        if (TextUtils.isEmpty(mSavedAdd.getText().toString())) {
            mSavedAdd.setError(getString(R.string.address_should_not_be_empty));
            valid = false;
        }

        Log.d("dhgfiuh","cityid : "+mSelectedCity.getCity_id());
        Log.d("dhgfiuh","stateid : "+mSelectedState.getStateId());

        // -1 is the placeholder id that the spinner lists use for "select state" and "select
        // city".
        if (mSelectedState.getStateId() == -1) {
            error += "\n" + getString(R.string.state_is_req);
            valid = false;
        }

        if (mSelectedCity.getCity_id() == -1) {
            error += "\n" + getString(R.string.city_is_req);
            valid = false;
        }

        return valid;
    }

    /**
     * Clears the OTP field and starts a 60-second countdown that ticks each second; for example,
     * 42,500 ms left shows 42 seconds, since division drops the fraction.
     */
    private void startTimer() {
        mOTPFld.setOTP("");
        timer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                mTimer.setVisibility(View.VISIBLE);
                // While counting down, the resend button is hidden; onFinish shows it again and
                // makes it clickable.
                mResendBtn.setVisibility(View.GONE);
                mTimer.setText(getString(R.string.seconds_remaining) + millisUntilFinished / 1000);
            }

            public void onFinish() {
                mTimer.setVisibility(View.GONE);
                mTimer.setText("");
                mResendBtn.setClickable(true);
                mResendBtn.setVisibility(View.VISIBLE);
            }
        }.start();
    }


    @Override
    public void hideKeyboard(Activity activity) {

        // Check if a view has focus:
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The focused view's window token identifies which window's soft keyboard to close;
            // with no focused view nothing is done.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    @Override
    protected void onPause() {
        // Hides any progress dialog still showing from an in-flight request before the screen goes
        // to the background.
        AppController.getInstance().hideProgressDialog();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onStart registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(otpReceiver);
    }

    /*OTP Functionality*/

    private void sendOTP() {
        // The visible panel decides the path: from the edit form the entries must pass validate
        // and are written into the customer record; from the saved panel the stored record is used
        // as it is.
        if (mEditAdressScroll.getVisibility() == View.VISIBLE) {
            if (!validate()) {
                if (!error.isEmpty()) {
                    // Field-level problems already show inline, so the dialog appears only when
                    // state or city added text to error.
                    ConnectionAndDialogue.getInstance().setAlertMessage(context, error);
                }
                return;
            } else {
                savedCustomerDetails.setUserName(mSavedName.getText().toString());
                // Mobile and zip are parsed into longs from the text validate has just checked for
                // length.
                savedCustomerDetails.setMobile(Long.parseLong(mSavedMob.getText().toString()));
                savedCustomerDetails.setEmail(mSavedMail.getText().toString());
                savedCustomerDetails.setZip(Long.parseLong(mSavedZip.getText().toString()));
                savedCustomerDetails.setAddress(mSavedAdd.getText().toString());
            }
            mEditAdressScroll.setVisibility(View.GONE);
        } else {
            mSavedAddressPop.setVisibility(View.GONE);
        }
        actionBar.setTitle(getString(R.string.checkout));
        mOTPHost.setVisibility(View.VISIBLE);
        currentView = mOTPHost;
        mOTPHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));

        // The OTP panel is made visible before the request, because the reply only starts the
        // timer and stores the code when that panel is showing.
        callOTPApi();

    }

    private void callOTPApi() {
        // Shows the mobile number from the stored login details, the number the OTP is requested
        // for.
        otp_number.setText(""+AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getMobile());

        // The request is built from stored values: LoyaltyId as user name, CUSTOMERID as user id,
        // and name, email and mobile from the stored login details.
        OTPController.getInstance().getOTP(context,"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n"+ " <arok:SaveAndGetOTPDetails>\n" +
                "         <arok:userRetrieveRequest>\n" +
                "            <arok1:UserName>"+AppController.getInstance().sharedRetrive(context,"LoyaltyId")+"</arok1:UserName>\n" +
                "            <arok1:Name>"+ AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getFirstName() +"</arok1:Name>\n" +
                "            <arok1:UserId>"+AppController.getInstance().sharedRetrive(context,"CUSTOMERID")+"</arok1:UserId>\n" +
                "            <arok2:EmailID>"+AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getEmail()+"</arok2:EmailID>\n" +
                "            <arok2:MerchantUserName>DemoMerchantUser</arok2:MerchantUserName>\n" +
                "            <arok2:MobileNo>"+ AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getMobile() +"</arok2:MobileNo>\n" +
                "         </arok:userRetrieveRequest>\n" +
                "      </arok:SaveAndGetOTPDetails>"+
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>",new OTPController.OTPServiceCallback() {
            @Override
            public void onReceiveOTP(Boolean success, String otpMessage) {
                if (success) {
                    // The progress dialog is hidden and the code is stored only on success.
                    AppController.getInstance().hideProgressDialog();
                    Log.d("OTP", "OTP Msg received");
                    // If the user has already left the OTP panel, the code is not stored and no
                    // timer starts.
                    if (mOTPHost.getVisibility() == View.VISIBLE) {
                        startTimer();
                        // The code is kept as an int; a typed "012345" also parses to 12345, so
                        // leading zeros don't prevent a match.
                        currentOTP = Integer.parseInt(otpMessage);
                    }
                }
            }
        });
    }

    /*Get User Details*/
    private void setSavedAddressDetails() {
        // Marks the edit form as the route into the OTP panel, which onBackPressed uses to decide
        // where to return.
        isEditAddress = true;
        mEditAdressScroll.setVisibility(View.VISIBLE);
        mEditAdressScroll.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        currentView = mEditAdressScroll;
        mSavedAddressPop.setVisibility(View.GONE);
        actionBar.setTitle(getString(R.string.edit_address));
        mSavedAdd.setText(savedCustomerDetails.getAddress());
        mSavedMail.setText(savedCustomerDetails.getEmail());
        mSavedMob.setText(savedCustomerDetails.getMobile().toString());
        // The name field joins the stored user name and last name with a space, and sendOTP saves
        // the whole text back as the user name.
        mSavedName.setText(savedCustomerDetails.getUserName() +" "+savedCustomerDetails.getLastName());
        mSavedZip.setText(savedCustomerDetails.getZip().toString());

        /*To Bind state data to Spinner*/
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {

            AppController.getInstance().showProgressDialog(context);
            // Loads states into mSavedState along with the customer's current state id; the state
            // listener set in onCreate then loads cities for whichever state ends up selected.
            AddressController.getInstance().getStateNewDetails(context,Constants.COUNTRY_ID, savedCustomerDetails.getStateId(), mSavedState, new AddressController.StateBindNewCallback() {
                @Override
                public void onStateServiceNewResponse(Boolean success, ArrayList<State> stateList) {
                    AppController.getInstance().hideProgressDialog();
                }
            });
        } else {
            AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
        }

    }

    @Override
    public void onUserDetailsResponse(Boolean success, Customer userdetails) {
        // Every later step reads this record, so the saved address panel and its proceed button
        // are usable only after this reply.
        savedCustomerDetails = userdetails;

        // The address card lists name, address, city, state, country with zip, phone and email,
        // one per line.
        mAddressTxt.setText(userdetails.getUserName() + "\n" + userdetails.getAddress() + "\n" + userdetails.getCity() + "\n" + userdetails.getState() + "\n" + userdetails.getCountry() + " - " + userdetails.getZip() + "\n" + "PH - " + userdetails.getMobile() + "\n" + "Email - " + userdetails.getEmail());

        AppController.getInstance().hideProgressDialog();
    }


    @Override
    protected void onStart() {

        // A new receiver is built and registered on every start; it listens only for local
        // broadcasts with action "otp".
        otpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("otp")) {
                    final String message = intent.getStringExtra("message");
                    try {
                        Log.d("RECIEVED MESSAGE", "message received");
                        // the OTP is the first six characters of the eighth word of the SMS
                        String[] parse = message.split(" ");
                        // The field is filled only while the OTP panel is showing; broadcasts that
                        // arrive at other times are ignored.
                        if (mOTPHost.getVisibility() == View.VISIBLE) {
                            String otp = parse[7].substring(0, 6);
                            Log.d(getClass().getName(), "onReceive: OTP received");
                            if (otp.length() == 6) {
                                mOTPFld.setOTP(otp);
                            }
                        }
                    } catch (Exception e) {
                        // A null message, fewer than eight words or an eighth word shorter than
                        // six characters throws here, and the field is cleared.
                        mOTPFld.setOTP("");
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(otpReceiver,
                new IntentFilter("otp"));
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart registers a new receiver each time the screen returns.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(otpReceiver);
    }


    /* Sending proceed Details*/
    private void sendRedemptionDetails() {

        // Submission is disabled at the start, and each early exit below enables it again so the
        // user can retry.
        mSubmitBtn.setClickable(false);
        mSubmitBtn.setEnabled(false);
        hideKeyboard(this);
        // An empty entry returns without a message.
        if (TextUtils.isEmpty(mOTPFld.getOtp().toString())) {
            mSubmitBtn.setClickable(true);
            mSubmitBtn.setEnabled(true);
            return;
        }

        // Compared as integers with the code stored by callOTPApi; a non-numeric entry would throw
        // in parseInt.
        if (currentOTP == Integer.parseInt(mOTPFld.getOtp().toString())) {
            mOTPHost.setVisibility(View.GONE);
            if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                AppController.getInstance().showProgressDialog(context);
                // Checkout sends the whole cart list and the customer record; the result screen is
                // shown for both success and failure.
                CheckOutController.getInstance().getShippingResponse(context, cartProductList, savedCustomerDetails, 1, new CheckOutController.CheckOutControllerCallback() {
                    @Override
                    public void onShippingResponse(Boolean success, String message) {
                        AppController.getInstance().hideProgressDialog();
                        if (success) {
                            mAnimSuccess.setVisibility(View.VISIBLE);
                            String redemptionItems = "";
                            // Builds a product list such as "Pen, Mug, ", which keeps the trailing
                            // comma and space before the next part of the message.
                            for (Products products : cartProductList) {
                                redemptionItems += products.getProduct_name() + ", ";
                            }
                            mResultImage.setVisibility(View.GONE);
                            mResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.group_11));
                            // The message uses the first product's member name and its net points
                            // cast to int, so 1250.0 shows as 1250.
                            mResultHint.setText(getString(R.string.dear) + " " + cartProductList.get(0).getMemberName() + getString(R.string._you_have_successfully_redeemed) + " " + redemptionItems + " " + getString(R.string._from_our_catalogue_total) + " " + (int)cartProductList.get(0).getNet_point() + getString(R.string.points_debited_from_your_account_your_redemption_item_will_be_delivered_to_you_at_earliest));
                            mResultStatus.setText(getString(R.string.success));
                            mAnimSuccess.setAnimation("success_animation.json");
                            mAnimSuccess.playAnimation();
                            // Recorded so onBackPressed can report the redemption to the caller.
                            isProductRedeemed = true;
                            // On success one SMS goes to the merchant, with the checkout message,
                            // cart and customer, and one to the user.
                            CheckOutController.getInstance().sendSuccessSMSToMerchant(context, message , cartProductList, savedCustomerDetails,0);
                            CheckOutController.getInstance().sendSuccessSMSToUser(context, savedCustomerDetails);

                        } else {
                            mResultImage.setVisibility(View.VISIBLE);
                            mResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close));
                            // The server message is shown when it is not empty, with the generic
                            // text as fallback.
                            if (!message.isEmpty()) {
                                mResultHint.setText(message);
                            }  else {
                                mResultHint.setText(getString(R.string.something_went_wrong_please_try_again_later));
                            }
                            mAnimSuccess.setVisibility(View.GONE);
                            mResultStatus.setText("Failure !!");
                        }
                        // The other panels are hidden so only the result screen is visible;
                        // currentView is not changed here.
                        mSuccessView.setVisibility(View.VISIBLE);
                        mSuccessView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                        mSavedAddressPop.setVisibility(View.GONE);
                        mOTPHost.setVisibility(View.GONE);
                        mEditAdressScroll.setVisibility(View.GONE);
                    }
                });
            } else {
                mSubmitBtn.setClickable(true);
                mSubmitBtn.setEnabled(true);
                AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
            }

        } else {
            mSubmitBtn.setClickable(true);
            mSubmitBtn.setEnabled(true);
            AppController.getInstance().showSnackbar(mCoordinateLayout, getString(R.string.invalid_otp));

        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the notification action on this screen if the menu has one.
        MenuItem item = menu.findItem(R.id.notification);
        if (item != null)
            item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onActiveMemberApprove(String action) {

    }
}
