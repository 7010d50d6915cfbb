/*
 * Runs the cart checkout as panels in one layout: cart, shipping address, address edit form, OTP
 * entry and result. Visibility switches as the user moves forward, and each back press steps back
 * one panel. onResume rebuilds the cart from the local product table. Checkout first loads
 * customer details, and the edit form loads states and then cities through chained callbacks. Each
 * proceed or submit first asks the server's cart listing whether redemption is allowed, then sends
 * or checks an OTP that expires with a 60-second timer. A matching OTP leads to the order post,
 * points total, confirmation messages and clearing of the local cart, with currentView,
 * savedCustomerDetails and isEditAddress tracking the user's place and chosen address.
 */
package com.mitalix.skippercustomer.ui.ProductCatalogue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.Controller.UserDetailsController;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.CartAdapter;
import com.mitalix.skippercustomer.model.adapters.CityAdapter;
import com.mitalix.skippercustomer.model.pojo.City;
import com.mitalix.skippercustomer.model.pojo.Customer;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.model.pojo.State;
import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The activity is its own listener for clicks, cart item removal, customer details, state lists
 * and city lists, so each network reply comes back into one of the methods below.
 */
public class CartCheckoutActivity extends MasterActivity implements View.OnClickListener,
        CartAdapter.OnItemClickListener, UserDetailsController.UserDetailsCallback,
        AddressController.StateBindCallback, AddressController.CityBindCallback {

    @BindView(R.id.coordinate_parent)
    CoordinatorLayout mCoordinateLayout;

    @BindView(R.id.edit_btn)
    ImageButton mAddressEditBtn;

    @BindView(R.id.proceedBtn)
    Button mProceedToRedemBtn;

    @BindView(R.id.checkout_btn)
    Button mCheckOutBtn;

    @BindView(R.id.delivery_info_text)
    TextView mAddressTxt;

    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    @BindView(R.id.cart_recycler)
    RecyclerView mCartRecycler;

    @BindView(R.id.cart_view_)
    LinearLayout mCartView;

    @BindView(R.id.success_screen)
    LinearLayout mSuccessView;

    @BindView(R.id._savedproceedBtn)
    Button mSavedProceedBtn;

    /**
     * Panel that shows the loaded shipping address, with buttons to proceed or to open the edit
     * form.
     */
    @BindView(R.id.saved_address_view)
    CoordinatorLayout mSavedAddressPop;

    @BindView(R.id.saved_name)
    EditText mSavedName;

    @BindView(R.id.saved_mobile)
    EditText mSavedMob;

    @BindView(R.id.saved_mail)
    EditText mSavedMail;

    @BindView(R.id.saved_zip)
    EditText mSavedZip;

    @BindView(R.id.saved_city)
    Spinner mSavedCity;

    @BindView(R.id.saved_state)
    Spinner mSavedState;

    @BindView(R.id.saved_address)
    EditText mSavedAdd;

    /**
     * The address edit form; the proceed step validates its fields only while this panel is
     * visible.
     */
    @BindView(R.id.edit_address_scroll)
    ScrollView mEditAdressScroll;

    @BindView(R.id.titleHead)
    TextView mTitleHead;

    /**
     * Panel for entering the OTP, with the countdown text and the resend control.
     */
    @BindView(R.id.submit_otp_host)
    LinearLayout mOTPHost;

    @BindView(R.id.otp_edit)
    EditText mOTPFld;

    @BindView(R.id.submit_redemption)
    Button mSubmitBtn;

    @BindView(R.id.timer_txt)
    TextView mTimer;

    @BindView(R.id.result_misscall)
    TextView mResultCall;

    @BindView(R.id.resend_view)
    LinearLayout mResendBtn;

    @BindView(R.id.result_hints)
    TextView mResultHint;

    @BindView(R.id.result_status)
    TextView mResultStatus;

    @BindView(R.id.animation_view)
    LottieAnimationView mAnimSuccess;
    @BindView(R.id.result_image)
    ImageView mResultImage;

    ActionBar actionBar;
    Context context;

    /**
     * Points to this activity without keeping it alive; it is set in onCreate.
     */
    public   WeakReference<CartCheckoutActivity> mWeakReference;

    /**
     * Last refusal code from the cart listing (-2, -3 or -4), kept only when redemption was not
     * allowed.
     */
    int is_Redeemable = 0;
    /**
     * Action keys passed to checkUserActiveStatus and matched again in onActiveMemberApprove to
     * pick the step to run.
     */
    final String GetCustomerDetails = "GetCustomerDetails";
    final String SUBMIT_REDEEMPTION = "SUBMIT_REDEEMPTION";

    /**
     * In-memory copy of the local cart table, rebuilt in onResume, shown by the adapter and sent
     * with the order.
     */
    public ArrayList<Products> cartProductList = new ArrayList<>();
    /**
     * OTP returned by the server; 0 means no OTP is pending, because the timer's onFinish and the
     * back step both reset it.
     */
    public int currentOTP = 0;
    /**
     * Collects messages for fields with no inline error (city and state spinners), filled by
     * validate and shown in a dialog by sendOTP.
     */
    String error = "";
    private BroadcastReceiver otpReceiver = null;


    /**
     * The action bar up arrow goes through the same step-by-step back chain as the hardware back
     * key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Panels are tested from the deepest step outward, so one press undoes exactly one step:
        // OTP, then edit form, then saved address, then result, then leaving the screen.
        if(mOTPHost.getVisibility()==View.VISIBLE){
            // Leaving the OTP step drops the pending code and clears the field and countdown text,
            // so an old OTP cannot be entered later.
            mOTPHost.startAnimation(AnimationUtils.loadAnimation(context,R.anim.slide_to_right));
            mOTPHost.setVisibility(View.GONE);
            currentOTP = 0; mOTPFld.setText("");  mTimer.setText("");
            if(timer!=null){
                timer.cancel();
                // CountDownTimer.cancel does not run onFinish, so it is called by hand to hide the
                // countdown and make resend clickable and visible again for the next visit.
                timer.onFinish();
            }
            // sendOTP has already hidden the edit form, so the flag tells where the user came from.
            if(isEditAddress){
                mEditAdressScroll.setVisibility(View.VISIBLE);
                currentView = mEditAdressScroll;
            }else {
                mSavedAddressPop.setVisibility(View.VISIBLE);
                actionBar.setTitle(context.getResources().getString(R.string.shipping_address));
                currentView=mSavedAddressPop;

            }

        }
        else if( mEditAdressScroll.getVisibility()==View.VISIBLE){
            // Clears the inline errors left by validate so they do not reappear when the form is
            // opened again.
            mEditAdressScroll.startAnimation(AnimationUtils.loadAnimation(context,R.anim.slide_to_right));
            mSavedName.setError(null);mSavedMob.setError(null);mSavedMail.setError(null);mSavedAdd.setError(null);mSavedZip.setError(null);
            mEditAdressScroll.setVisibility(View.GONE);
            isEditAddress=false;
            mSavedAddressPop.setVisibility(View.VISIBLE);
            currentView = mSavedAddressPop;
            actionBar.setTitle(R.string.shipping_address );
            mTitleHead.setText(getString(R.string.shipping_address));

        }
       else if(mSavedAddressPop.getVisibility() == View.VISIBLE){
            mSavedAddressPop.startAnimation(AnimationUtils.loadAnimation(context,R.anim.slide_to_right));
            mSavedAddressPop.setVisibility(View.GONE);
            mCartView.setVisibility(View.VISIBLE);
            currentView = mCartView;
            actionBar.setTitle(R.string.my_cart);
            mTitleHead.setText(getString(R.string.my_cart));

        }
        else if(mSuccessView.getVisibility() == View.VISIBLE){
            // From the result panel, back goes to the dashboard; CLEAR_TOP removes the activities
            // above MainActivity if it is already in the task.
            Intent backIntent = new Intent(getApplicationContext(), MainActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backIntent);
            overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            finish();
        }
        else {
            // Leaving from the cart returns result code 2 to the caller, with REDEEMABLE_POINT
            // true only after a successful redemption in this visit.
            Intent returnIntent = getIntent();
            returnIntent.putExtra("REDEEMABLE_POINT", isProductRedeemed);
            setResult(2, returnIntent);
            overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            finish();
            super.onBackPressed();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_checkout);
        mWeakReference = new  WeakReference<>(CartCheckoutActivity.this);
        // Lets vector drawables be loaded from resources on older platform versions through the
        // compat library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        ButterKnife.bind(this);
        if(getSupportActionBar()!=null){
            actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.my_cart));
        }

        // The cart list sits inside a scrolling layout, so nested scrolling is off and the list
        // measures its own height automatically.
        mCartRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mCartRecycler.setLayoutManager(mCommonLayoutManager);
        mCartRecycler.setNestedScrollingEnabled(false);
        mCartRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCartRecycler.setItemAnimator(new DefaultItemAnimator());
        // The cart panel is the starting step; onResume shows whatever currentView holds, so it
        // must be non-null before the first resume.
        currentView = mCartView;
        mCartView.setVisibility(View.VISIBLE);

        // Appends the helpline number to the query hint; the same number is dialled when this text
        // is tapped.
        mResultCall.setText(getString(R.string.any_query_regarding_the_redemption_services_give_a_missed_call_on) + "5550100199");

        mCheckOutBtn.setOnClickListener(this);
        mAddressEditBtn.setOnClickListener(this);
        mProceedToRedemBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mResendBtn.setOnClickListener(this);
        mResultCall.setOnClickListener(this);
        mSavedProceedBtn.setOnClickListener(this);


        //Internet Connection Receiver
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

        // State spinner choice is copied into savedCustomerDetails at once, so the city request
        // and validate both see the latest state id.
        mSavedState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                State state = (State)parent.getItemAtPosition(position);
                savedCustomerDetails.setState(state.getStateName());
                savedCustomerDetails.setStateId(state.getStateId());
                // A city request is sent only for a real state (id -1 is the placeholder) and only
                // after the first selection that populating the spinner causes.
                if (savedCustomerDetails.getStateId() != -1 && !isForfirstLoad) {
                    String CitySoap =
                            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                                    "<soapenv:Header/>\n" +
                                    "\t\t\t\t   <soapenv:Body>\n" +
                                    "\t\t\t\t      <arok:GetCityDetailsMobileApp>\n" +
                                    "\t\t\t\t        <arok:cityRetrieveRequest>\n" +
                                    "\t\t\t\t            <arok1:IsActive>true</arok1:IsActive>\n" +
                                    "\t\t\t\t            <arok1:SortColumn>CITY_NAME</arok1:SortColumn>\n" +
                                    "\t\t\t\t            <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                                    "\t\t\t\t            <arok1:StartIndex>1</arok1:StartIndex>\n" +
                                    "\t\t\t\t            <arok2:StateId>" + savedCustomerDetails.getStateId() + "</arok2:StateId>\n" +
                                    "\t\t\t\t        </arok:cityRetrieveRequest>\n" +
                                    "\t\t\t\t      </arok:GetCityDetailsMobileApp>\n" +
                                    "\t\t\t\t   </soapenv:Body>\n" +
                                    "\t\t\t\t</soapenv:Envelope>";

                    // Passes -1 as the city to preselect, so a new state starts with no city
                    // chosen from the fresh list.
                    AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY, CitySoap, -1, mSavedCity, new AddressController.CityBindCallback() {
                        @Override
                        public void onCityServiceResponse(Boolean success) {
                            // If the city list fails, the spinner gets a single "select city"
                            // entry with id -1, which validate later reports as a missing city.
                            if (!success) {
                                ArrayList<City> list = new ArrayList<>();
                                City city = new City();
                                city.setCity_name(context.getString(R.string.select_city));
                                city.setCity_id(-1);
                                list.add(city);
                                mSavedCity.setAdapter(new CityAdapter(context, Constants.BIND_CITY.intValue(), list));
                                hideProgressDialog();
                            } else {
                                hideProgressDialog();

                            }
                        }
                    });
                } else{
                    // The first selection comes from populating the spinner, not from the user
                    isForfirstLoad = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // City choice is stored right away so the edit form and the order carry the spinner's
        // current city name and id.
        mSavedCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                City city = (City) parent.getItemAtPosition(position);
                savedCustomerDetails.setCity(city.getCity_name());
                savedCustomerDetails.setCityId(city.getCity_id());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // All step panels are hidden, then only currentView is shown, so returning to the activity
        // lands on the step the user left.
        mEmptyView.setVisibility(View.GONE); mCartView.setVisibility(View.GONE); mSavedAddressPop.setVisibility(View.GONE);
        mOTPHost.setVisibility(View.GONE); mEditAdressScroll.setVisibility(View.GONE);
        currentView.setVisibility(View.VISIBLE);
        // The cart is reread from the local table only when the cart or empty panel is current;
        // mid-checkout resumes keep the list already sent through the flow.
        if (mEmptyView.getVisibility() == View.VISIBLE || mCartView.getVisibility() == View.VISIBLE) {
            cartProductList.clear();
            Cursor cursor = ProductCatalogoue_DBHelper.getInstance(context).getAllProductList();
            // Each table row becomes one Products entry; any row at all switches to the cart
            // panel, and an empty table shows the empty view instead.
            if (cursor.moveToFirst()) {
                do {
                    mCartView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    Products products = new Products();
                    products.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                    products.setMerchant_id(cursor.getInt(cursor.getColumnIndex("merchant_id")));
                    products.setQuantity(cursor.getInt(cursor.getColumnIndex("quantity")));
                    products.setTc(cursor.getString(cursor.getColumnIndex("tc")));
                    // The product_price column is stored as the item's points.
                    products.setPoints(cursor.getDouble(cursor.getColumnIndex("product_price")));
                    products.setProduct_desc(cursor.getString(cursor.getColumnIndex("product_description")));
                    products.setMerchant_name(cursor.getString(cursor.getColumnIndex("merchant_name")));
                    products.setDelivery_type(cursor.getString(cursor.getColumnIndex("delivery_type")));
                    products.setNet_point(cursor.getDouble(cursor.getColumnIndex("net_point")));
                    products.setVender_id(cursor.getInt(cursor.getColumnIndex("vender_id")));
                    products.setVender_name(cursor.getString(cursor.getColumnIndex("vender_name")));
                    products.setProduct_code(cursor.getString(cursor.getColumnIndex("product_code")));
                    products.setCat_id(cursor.getInt(cursor.getColumnIndex("cat_id")));
                    products.setProduct_name(cursor.getString(cursor.getColumnIndex("product_name")));
                    products.setProduct_image(cursor.getString(cursor.getColumnIndex("product_image")));
                    products.setVender_name(cursor.getString(cursor.getColumnIndex("vender_name")));
                    products.setRedem_date(cursor.getString(cursor.getColumnIndex("redem_date")));
                    // is_cash is stored as text; Boolean.parseBoolean yields true only for "true"
                    // in any letter case, and anything else, including null, gives false.
                    products.setCash(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_cash"))));
                    cartProductList.add(products);
                } while (cursor.moveToNext());
                // A new adapter is set after the loop with this activity as listener, so removing
                // an item calls onRemovefromCart and reloads the list.
                mCartRecycler.setAdapter(new CartAdapter(context, cartProductList, this));
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mCartView.setVisibility(View.GONE);
            }
            // The cursor is closed on both branches once the rows have been read.
            cursor.close();
        }

    }

    @Override
    public void onClick(View view) {
        // Each case first asks BlockMultipleClick.click(), and the tap is dropped when it returns
        // true, so repeated quick taps do not start the same request twice.
        switch (view.getId()) {
            case R.id.edit_btn:
                if (BlockMultipleClick.click()) {
                    return;
                }
                setSavedAddressDetails();
                break;
            case R.id.checkout_btn:
                if (BlockMultipleClick.click()) {
                    return;
                }
                // Checkout first runs the member-status check; on approval onActiveMemberApprove
                // loads the customer details and opens the shipping address panel.
                checkUserActiveStatus(mCoordinateLayout, GetCustomerDetails);
                break;
            case R.id.proceedBtn:
                if (BlockMultipleClick.click()) {
                    return;
                }
                // Step 1 means that if redemption is allowed the OTP step follows; see
                // getIsRedeemFromCartApi.
                getIsRedeemFromCartApi(1);
                break;

            case R.id.submit_redemption:
                if (BlockMultipleClick.click()) {
                    return;
                }
                // Step 2 means that if redemption is allowed the entered OTP is checked and the
                // order is submitted.
                getIsRedeemFromCartApi(2);
                break;
            case R.id.resend_view:
                if (BlockMultipleClick.click()) {
                    return;
                }
                // Resend is made unclickable until the new countdown ends, when the timer's
                // onFinish makes it clickable again.
                mResendBtn.setClickable(false);
                callOTPApi();
                break;
            case R.id.result_misscall:
                if (BlockMultipleClick.click()) {
                    return;
                }
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100199", null));
                startActivity(call);
                break;

            case R.id._savedproceedBtn:
                if (BlockMultipleClick.click()) {
                    return;
                }

                // Needs savedCustomerDetails from onUserDetailsResponse; an empty city, state or
                // address stops the flow with a toast before any server call.
                if (savedCustomerDetails.getCity().isEmpty() || savedCustomerDetails.getState().isEmpty() || savedCustomerDetails.getAddress().isEmpty()) {
                    Toast.makeText(context, "Shipping address is required", Toast.LENGTH_SHORT).show();
                } else {
                    getIsRedeemFromCartApi(1);
                }

                break;
        }
    }

    /**
     * Reads the server cart listing to decide whether redemption may go on; nextStep picks the
     * follow-up: 1 sends an OTP, 2 verifies the OTP and submits.
     */
    private void getIsRedeemFromCartApi( int nextStep) {
        AppController.getInstance().showProgressDialog(this);
        ProductCatalogoueController.getInstance().GetCartListingData(context, new ProductCatalogoueController.GetCartListingCallback() {
            @Override
            public void onCartListingResponse(Boolean success, ArrayList<Products> list) {
                AppController.getInstance().hideProgressDialog();
                    // This cart is the local one: an empty server cart (no listing) holds nothing back.
                    if(!success || list.get(0).getIs_Redeemable() == 1) {

                        Log.d("fadsfads","" +nextStep);

                        if(nextStep == 1) {
                            sendOTP();
                        }

                        else if(nextStep == 2){
                            sendRedemptionDetails();
                        }

                    } else {
                        // A refusal code is shown as a message: -2 for too few redeemable points,
                        // -3 for pending PAN verification, -4 for rejected PAN details; other
                        // codes show nothing.
                        is_Redeemable = list.get(0).getIs_Redeemable();
                        if (is_Redeemable == -2) {
                            AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");
                        } else if (is_Redeemable == -3) {
                            setAlertMessage(context, getString(R.string.your_pan_details_verification_is_pending_please_contact_your_administrator));
                        } else if (is_Redeemable == -4) {
                            setAlertMessage(context, getString(R.string.your_pan_details_are_rejected_please_contact_your_administrator));
                        }

                    }
            }
        });

    }

    Boolean isEditAddress = false;
    /**
     * The panel that onResume restores and that each forward or back step updates.
     */
    private View currentView = null;
    private RecyclerView.LayoutManager mCommonLayoutManager;

    /**
     * Returns false if any check fails while still running every check, so all bad fields show
     * their errors at once; inline errors go on text fields and spinner problems go into error.
     */
    public boolean validate() {
        error = "";
        String email = mSavedMail.getText().toString();
        String mob = mSavedMob.getText().toString();
        String zip = mSavedZip.getText().toString();
        boolean valid = true;

        if (TextUtils.isEmpty(mSavedName.getText().toString())) {
            mSavedName.setError(getString(R.string.enter_your_name));
            valid = false;
        } else {
            mSavedName.setError(null);
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mSavedMail.setError(getString(R.string.enter_a_valid_email_address));
            valid = false;
        } else {
            mSavedMail.setError(null);
        }
        // The mobile field needs at least 10 characters; mSavedMob.length() counts the field's
        // text.
        if (mob.isEmpty() || mSavedMob.length() < 10) {
            mSavedMob.setError(getString(R.string.enter_a_valid_mobile_number));
            valid = false;
        } else {
            mSavedMob.setError(null);
        }
        // The zip needs at least 6 characters; a 5-character entry such as 12345 fails.
        if (TextUtils.isEmpty(zip) || zip.length()<6) {
            mSavedZip.setError(getString(R.string.invalid_zip_code));
            valid = false;
        }
        if (TextUtils.isEmpty(mSavedAdd.getText().toString())) {
            mSavedAdd.setError(getString(R.string.address_should_not_be_empty));
            valid = false;


        }
        // City id -1 is the "select city" placeholder, so keeping it counts as no city chosen.
        if(savedCustomerDetails==null || savedCustomerDetails.getCityId() ==-1){
            error += "\n"+getString(R.string.city_is_required);
            valid =false;
        }
        if(savedCustomerDetails.getStateId() ==-1){
            error += "\n"+getString(R.string.state_is_required);
            valid = false;
        }
        return valid;
    }

    /**
     * Runs after the redemption check in step 2; the submit button is disabled while the check
     * runs and enabled again on each path that does not move on to submission.
     */
    private void sendRedemptionDetails() {
        mSubmitBtn.setClickable(false); mSubmitBtn.setEnabled(false);
        hideKeyboard(CartCheckoutActivity.this);
        if(TextUtils.isEmpty(mOTPFld.getText().toString())){
            mSubmitBtn.setClickable(true); mSubmitBtn.setEnabled(true);
            AppController.getInstance().showSnackbar(mCoordinateLayout,getString(R.string.please_enter_otp));
            return;
        }
        // The typed code is compared with the OTP stored by callOTPApi; a match starts the
        // member-status check that leads to the order post in onActiveMemberApprove.
        if (currentOTP == Integer.parseInt(mOTPFld.getText().toString())) {

            checkUserActiveStatus(mCoordinateLayout,SUBMIT_REDEEMPTION);

        } else {
            mSubmitBtn.setClickable(true); mSubmitBtn.setEnabled(true);

            AppController.getInstance().showSnackbar(mCoordinateLayout,getString(R.string.invalid_otp));

        }
    }

    /**
     * Countdown for the current OTP; it is null until the first OTP arrives and is replaced on
     * each resend.
     */
    CountDownTimer timer = null;

    private void startTimer() {
        mOTPFld.setText("");
        // Runs 60 seconds with one tick per second; the text shows whole seconds left, for example
        // 45500 ms gives 45, and at the end the OTP is reset to 0 so it can no longer match.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimer.setVisibility(View.VISIBLE);
                mResendBtn.setVisibility(View.GONE);
                mTimer.setText(getString(R.string.seconds_remaining) + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                mTimer.setVisibility(View.GONE);
                mTimer.setText("");
                currentOTP = 0;
                mResendBtn.setClickable(true);
                mResendBtn.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Moves from the address step to the OTP step; entries from the edit form are validated and
     * copied into savedCustomerDetails first, while the saved address is used as loaded.
     */
    private void sendOTP() {
        if (mEditAdressScroll.getVisibility() == View.VISIBLE) {
            if (validate()) {
                savedCustomerDetails.setUserName(mSavedName.getText().toString());
                // Mobile and zip are parsed to long numbers because savedCustomerDetails holds
                // them as numbers.
                savedCustomerDetails.setMobile(Long.parseLong(mSavedMob.getText().toString()));
                savedCustomerDetails.setEmail(mSavedMail.getText().toString());
                savedCustomerDetails.setZip(Long.parseLong(mSavedZip.getText().toString()));
                savedCustomerDetails.setAddress(mSavedAdd.getText().toString());
                mEditAdressScroll.setVisibility(View.GONE);
            } else {
                // Field errors already show inline, so the dialog appears only when city or state
                // messages were collected.
                if(!error.isEmpty()){
                    AppController.getInstance().showCustomDialog(context, false, error, "Ok", dialog -> {});
                }
                return;
            }

        } else {
            mSavedAddressPop.setVisibility(View.GONE);
        }
        // The action bar title and the in-layout heading are both set so either one shows the
        // current step.
        actionBar.setTitle(getString(R.string.checkout));
        mTitleHead.setText(getString(R.string.checkout));
        mOTPHost.setVisibility(View.VISIBLE);
        currentView = mOTPHost;
        mOTPHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        callOTPApi();
    }

    // Escapes a value for use as XML element text in the SOAP requests
    private static String xmlEscape(Object value) {
        // TextUtils.htmlEncode replaces <, >, &, and both quote characters with entities, so a
        // name such as A&B cannot break the XML.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Asks the server to create and return an OTP for the logged-in user, using the loyalty id,
     * customer id and the name, email and mobile from the stored login details.
     */
    private void callOTPApi() {
        String OTPSoap = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n   " +
                "<soapenv:Body>\n " +
                "<arok:SaveAndGetOTPDetails>\n " +
                "        <arok:userRetrieveRequest>\n " +
                "           <arok1:UserName>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok1:UserName>\n " +
                "           <arok1:Name>" + xmlEscape(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName()) + "</arok1:Name>\n " +
                "           <arok1:UserId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:UserId>\n " +
                "           <arok2:EmailID>" + xmlEscape(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getEmail()) + "</arok2:EmailID>\n " +
                "           <arok2:MerchantUserName>DemoMerchantAdmin</arok2:MerchantUserName>\n " +
                "           <arok2:MobileNo>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMobile() + "</arok2:MobileNo>\n         " +
                "</arok:userRetrieveRequest>\n      " +
                "</arok:SaveAndGetOTPDetails>   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        OTPController.getInstance().getOTP(context, OTPSoap, new OTPController.OTPServiceCallback() {
            @Override
            public void onReceiveOTP(Boolean success, String otp) {
                if (success) {
                    hideProgressDialog();
                    // The reply is used only if the OTP panel is still open; if the user went back
                    // before it arrived, the code is dropped and no timer starts.
                    if (mOTPHost.getVisibility() == View.VISIBLE) {
                        startTimer();
                        // startTimer clears the OTP field first, so the new code is stored after
                        // the field is emptied.
                        currentOTP = Integer.parseInt(otp);
                    }
                }
            }
        });

    }


    /**
     * Opens the edit form filled from savedCustomerDetails and, when online, loads the state list
     * with the saved state preselected.
     */
    private void setSavedAddressDetails() {
        isEditAddress = true;
        mEditAdressScroll.setVisibility(View.VISIBLE);
        mEditAdressScroll.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        currentView = mEditAdressScroll;
        mSavedAddressPop.setVisibility(View.GONE);
        actionBar.setTitle(getString(R.string.edit_address));
        mTitleHead.setText(getString(R.string.edit_address));
        mSavedAdd.setText(savedCustomerDetails.getAddress());
        mSavedMail.setText(savedCustomerDetails.getEmail());
        mSavedMob.setText(savedCustomerDetails.getMobile().toString());
        // The name field shows first and last name joined by a space; sendOTP saves that whole
        // text as the user name.
        mSavedName.setText(savedCustomerDetails.getUserName() + " " + savedCustomerDetails.getLastName());
        mSavedZip.setText(savedCustomerDetails.getZip().toString());
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            showProgressDialog(context);
            String StateSoap = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                    "<soapenv:Header/>\n" +
                    "\t\t\t\t   <soapenv:Body>\n" +
                    "\t\t\t\t      <arok:GetStateDetailsMobileApp>\n" +
                    "\t\t\t\t        <arok:stateRetrieveRequest>\n" +
                    "\t\t\t\t         <arok1:ActionType>2</arok1:ActionType>\n" +
                    "\t\t\t\t           <arok1:IsActive>true</arok1:IsActive>\n" +
                    "\t\t\t\t           <arok1:SortColumn>STATE_NAME</arok1:SortColumn>\n" +
                    "\t\t\t\t           <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                    "\t\t\t\t           <arok1:StartIndex>1</arok1:StartIndex>\n" +
                    "\t\t\t\t           <arok2:CountryID>" + Constants.COUNTRY_ID + "</arok2:CountryID>\n" +
                    "\t\t\t\t        </arok:stateRetrieveRequest>\n" +
                    "\t\t\t\t      </arok:GetStateDetailsMobileApp>\n" +
                    "\t\t\t\t   </soapenv:Body>\n" +
                    "\t\t\t\t</soapenv:Envelope>";
            // The state reply comes to onStateServiceResponse, which then asks for cities; the
            // progress dialog shown above stays up until that chain ends.
            AddressController.getInstance().getStateDetails(context, Constants.BIND_STATE, StateSoap, savedCustomerDetails.getStateId(), mSavedState, CartCheckoutActivity.this);

        } else {
            AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");

        }
    }

    @Override
    public void onRemovefromCart(boolean isAdded) {
        // Reloads the cart from the local table so the list and the empty view match after an item
        // is removed.
        onResume();
    }

    /**
     * Shipping customer for the order; it stays null until onUserDetailsResponse runs, and the
     * address edit, proceed and submit steps read it.
     */
    public Customer savedCustomerDetails = null;
    Boolean isProductRedeemed = false;
    /**
     * Starts true so the spinner's first automatic selection does not trigger a city request; the
     * state listener clears it.
     */
    Boolean isForfirstLoad = true;

    @Override
    public void onUserDetailsResponse(Boolean success, Customer customer) {
        // Stores the loaded customer as the shipping address and prints name, address, city,
        // state, country with zip, phone and email on separate lines.
        savedCustomerDetails = customer;
        mAddressTxt.setText(customer.getUserName()+"\n"+
                customer.getAddress()+"\n"+customer.getCity()+"\n"+
                customer.getState()+"\n"+customer.getCountry()+" - "+customer.getZip()
                +"\nPH - "+customer.getMobile()+"\nEmail - "+customer.getEmail());
        hideProgressDialog();
    }



    @Override
    public void onStateServiceResponse(Boolean success,ArrayList<State> list) {
        // After states load, cities for the saved state are requested with the saved city
        // preselected; on failure the progress dialog is closed here because no city request
        // follows.
        if(success) {
            String citySoap =
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header/>\n" +
                            "\t\t\t\t   <soapenv:Body>\n" +
                            "\t\t\t\t      <arok:GetCityDetailsMobileApp>\n" +
                            "\t\t\t\t        <arok:cityRetrieveRequest>\n" +
                            "\t\t\t\t            <arok1:IsActive>true</arok1:IsActive>\n" +
                            "\t\t\t\t            <arok1:SortColumn>CITY_NAME</arok1:SortColumn>\n" +
                            "\t\t\t\t            <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                            "\t\t\t\t            <arok1:StartIndex>1</arok1:StartIndex>\n" +
                            "\t\t\t\t            <arok2:StateId>" + savedCustomerDetails.getStateId() + "</arok2:StateId>\n" +
                            "\t\t\t\t        </arok:cityRetrieveRequest>\n" +
                            "\t\t\t\t      </arok:GetCityDetailsMobileApp>\n" +
                            "\t\t\t\t   </soapenv:Body>\n" +
                            "\t\t\t\t</soapenv:Envelope>";
            AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY, citySoap, savedCustomerDetails.getCityId(), mSavedCity, CartCheckoutActivity.this);

        }else {
            hideProgressDialog();
        }

    }

    @Override
    public void onCityServiceResponse(Boolean success) {
        // Last link of the state-then-city chain, so this closes the progress dialog opened in
        // setSavedAddressDetails.
        hideProgressDialog();
    }

    @Override
    public  void hideKeyboard(Activity activity) {
        // Hides the soft keyboard only when a view has focus, since its window token is needed.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    protected void onPause() {
        // Closes any open progress dialog before the activity leaves the foreground.
        hideProgressDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUpUI() {

    }

    @Override
    public void onActiveMemberApprove(String action) {
        // Reached after checkUserActiveStatus approves; the action key chooses between loading the
        // shipping address (checkout) and posting the order (OTP matched).
        if (action.equals(GetCustomerDetails)) {
            if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                mSavedAddressPop.setVisibility(View.VISIBLE);
                actionBar.setTitle(context.getResources().getString(R.string.shipping_address));
                mSavedAddressPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                mCartView.setVisibility(View.GONE);
                currentView = mSavedAddressPop;
                showProgressDialog(context);
                String strUserDetails =
                        "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                                "<soapenv:Header/>\n" +
                                "\t\t\t\t   <soapenv:Body>\n" +
                                "\t\t\t\t      <arok:GetCustomerDetails>\n" +
                                "\t\t\t\t         <arok:ObjCustomerRetrieveRequest>\n" +
                                "\t\t\t\t            <arok1:ActionType>6</arok1:ActionType>\n" +
                                "\t\t\t\t            <arok2:CustomerId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:CustomerId>\n" +
                                "\t\t\t\t          </arok:ObjCustomerRetrieveRequest>\n" +
                                "\t\t\t\t      </arok:GetCustomerDetails>\n" +
                                "\t\t\t\t   </soapenv:Body>\n" +
                                "\t\t\t\t</soapenv:Envelope>";
                // Customer details arrive in onUserDetailsResponse, which fills the address text
                // and closes the progress dialog.
                UserDetailsController.getInstance().getUserData(context, strUserDetails, CartCheckoutActivity.this);


            } else {
                AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");

            }
        } else if (action.equals(SUBMIT_REDEEMPTION)) {
            showProgressDialog(context);
            if (ConnectionAndDialogue.getInstance().checkInternetConnection(context))
            {
            // Posts the whole in-memory cart with the chosen shipping customer; the reply gives
            // success and a description text.
            CheckOutController.getInstance().getShippingResponse(context, cartProductList, savedCustomerDetails, 1, new CheckOutController.CheckOutControllerCallback() {
                @Override
                public void onShippingResponse(Boolean success, String desc) {
                    hideProgressDialog();
                    if (success) {
                        mOTPHost.setVisibility(View.GONE);
                        mResultImage.setVisibility(View.GONE);
                        mAnimSuccess.setVisibility(View.VISIBLE);
                        int total = 0;
                        // Totals are read from the local cart table: cash items cost points times
                        // the cashback value cut to a whole number, and others cost their points.
                        ArrayList<Products> productList = ProductCatalogoue_DBHelper.getInstance(CartCheckoutActivity.this.context).getUsersTotalCartAmntArrayList();
                        for(int i = 0; i < productList.size(); i++) {
                            if (productList.get(i).getCash()) {
                                // The product goes into an int through +=, which narrows it, so
                                // 12.5 points with cashback 2 adds 25, and 12.5 points for a
                                // non-cash item adds 12.
                                total += (productList.get(i).getPoints() * AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getCashBackValue().intValue());
                            } else {
                                total += (productList.get(i).getPoints());
                            }
                        }
                        // The edited address saves its full name as the user name, so the last name is not added again.
                        mResultHint.setText(getString(R.string.dear) + " " + savedCustomerDetails.getUserName() + getString(R.string._you_have_successfully_redeemed) + " " + ProductCatalogoue_DBHelper.getInstance(context).getProductNameForMsg() + " " + getString(R.string._from_our_catalogue_total) + " " +total   + getString(R.string.points_debited_from_your_account_your_redemption_item_will_be_delivered_to_you_at_earliest));
                        mResultStatus.setText(R.string.success);
                        mAnimSuccess.setAnimation("success_animation.json"); mAnimSuccess.playAnimation();
                        // Makes the cart's back step report REDEEMABLE_POINT as true to the
                        // caller.
                        isProductRedeemed=true;
                        // The points the member's SMS reports (CheckOutController reads them from "POINT").
                        AppController.getInstance().sharedStorage(context, "POINT", String.valueOf(total));
                        CheckOutController.getInstance().sendSuccessSMSToMerchant(context,desc,cartProductList,savedCustomerDetails,0);
                        CheckOutController.getInstance().sendSuccessSMSToUser(context,savedCustomerDetails);
                        // The local cart table is emptied only after both confirmation messages
                        // are sent with the current list and customer.
                        ProductCatalogoue_DBHelper.getInstance(context).deleteTableData();
                    } else {
                        // On failure the server's description is shown if there is one, otherwise
                        // a generic message.
                        if (!desc.isEmpty()) {
                            mResultHint.setText(desc);
                        } else {
                            mResultHint.setText(R.string.something_went_wrong_please_try_again_later);
                        }
                        mResultStatus.setText(R.string.failure);
                        mResultImage.setVisibility(View.VISIBLE);
                        mAnimSuccess.setVisibility(View.GONE);
                    }
                    hideProgressDialog();
                    // The result panel is shown for both success and failure, and the address,
                    // edit and OTP panels are hidden, so back from here goes to the dashboard.
                    mSuccessView.setVisibility(View.VISIBLE);
                    mSuccessView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                    mSavedAddressPop.setVisibility(View.GONE);
                    mOTPHost.setVisibility(View.GONE);
                    mEditAdressScroll.setVisibility(View.GONE);
                }
            });

        } else {
            // Offline, the submit button is enabled again so the user can retry once connected.
            mSubmitBtn.setClickable(true); mSubmitBtn.setEnabled(true);
            hideProgressDialog();
            AppController.getInstance().showSnackbar(mCoordinateLayout,"Please check your internet connection !");
        }
    }

}
}
