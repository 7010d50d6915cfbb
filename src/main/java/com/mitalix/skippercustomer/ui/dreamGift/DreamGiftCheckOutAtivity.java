/*
 * Runs the checkout of a dream gift: it shows the customer's saved shipping address, lets it be
 * edited, sends and checks an OTP, and submits the redemption. onCreate reads the selected
 * DreamGift from the intent and starts the customer-details request; that response fills
 * savedCustomerDetails, which the address editor, the spinner listeners, the OTP request and the
 * shipping request all read or change. The flow needs an order of calls: address shown or edited,
 * sendOTP, then callOTPApi storing currentOTP and starting the timer, then the redeemable check,
 * sendRedemptionDetails and the result screen. Back presses step back through the panels, and the
 * countdown timer expires the OTP by setting currentOTP to 0.
 */
package com.mitalix.skippercustomer.ui.dreamGift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.Controller.UserDetailsController;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.CityAdapter;
import com.mitalix.skippercustomer.model.pojo.City;
import com.mitalix.skippercustomer.model.pojo.Customer;
import com.mitalix.skippercustomer.model.pojo.DreamGift;
import com.mitalix.skippercustomer.model.pojo.State;
import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.AddressController;
import com.mitalix.skippercustomer.ui.ProductCatalogue.OTPController;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

import java.util.ArrayList;

/**
 * Acts as its own click listener, customer-details callback and state/city bind callback, so the
 * asynchronous responses come back into the methods below and change the same fields.
 */
public class DreamGiftCheckOutAtivity extends MasterActivity implements View.OnClickListener, UserDetailsController.UserDetailsCallback, AddressController.StateBindCallback, AddressController.CityBindCallback {
    /**
     * The OTP last received from the server; 0 means none is in force, either because none has
     * arrived yet or because the timer or a back press has cleared it.
     */
    public int currentOTP = 0;
    /**
     * Filled by validate() with newline-prefixed messages for spinner errors only; text-field
     * errors go onto the fields themselves, so sendOTP shows this alert only when it is non-empty.
     */
    String error = "";
    @BindView(R.id.coordinate_parent)
    CoordinatorLayout mCoordinateLayout;
    /*Edit Saved Address*/
    @BindView(R.id.saved_name)
    EditText mSavedName_et;
    @BindView(R.id.saved_mobile)
    EditText mSavedMob_et;
    @BindView(R.id.saved_mail)
    EditText mSavedEmail_et;
    @BindView(R.id.saved_address)
    EditText mSavedAddress_et;
    @BindView(R.id.saved_state)
    Spinner mSavedState_sn;
    @BindView(R.id.saved_city)
    Spinner mSavedCity_sn;
    @BindView(R.id.saved_zip)
    EditText mSavedZip_et;
    @BindView(R.id._savedproceedBtn)
    Button mProceedBtn;
    @BindView(R.id.saved_address_view)
    CoordinatorLayout mSavedAddress;
    @BindView(R.id.edit_address_scroll)
    ScrollView mEditAddressSV;
    @BindView(R.id.edit_btn)
    ImageView mEditAddress;
    @BindView(R.id.delivery_info_text)
    TextView mDeliveryInfoText;
    @BindView(R.id.submit_otp_host)
    LinearLayout submitOtpLL;
    @BindView(R.id.proceedBtn)
    Button proceedBtn;
    @BindView(R.id.otp_edit)
    EditText mOtp_et;
    @BindView(R.id.submit_redemption)
    Button msubmitRedemption;
    @BindView(R.id.resend_view)
    LinearLayout mResendOtp;
    @BindView(R.id.timer_txt)
    TextView mTimer_tv;
    @BindView(R.id.success_screen)
    LinearLayout mSuccessLL;
    @BindView(R.id.result_status)
    TextView mResultStatus;
    @BindView(R.id.result_image)
    ImageView mResultImage;
    @BindView(R.id.result_hints)
    TextView mResultHint;
    @BindView(R.id.result_misscall)
    TextView mResultMiscall;
    ActionBar actionBar;
    Context context;
    String dreamGiftName;
    /**
     * Deserialized from the "DREAMGIFT" extra; callDreamGiftDetailsApi and the shipping request
     * read it directly, so both rely on the extra having been present.
     */
    DreamGift selectedDreamGift;
    @BindView(R.id.edit_address_scrollLL)
    LinearLayout edit_address_scrollLL;
    /**
     * Copied from the gift in onCreate and only logged there; later calls read selectedDreamGift
     * instead.
     */
    String GiftID;
    Double PointsRequired;
    Double PointsBalance;
    /*Layout Manager*/
    private RecyclerView.LayoutManager mCommonLayoutManager;
    /*Listeners*/
    private BroadcastReceiver otpReceiver = null;
    /*OTP Handling*/
    private View currentView = null;
    /**
     * Kept so a back press from the OTP panel can cancel the running countdown; it is replaced on
     * every OTP received.
     */
    CountDownTimer timer = null;
    Boolean isEditAddress = false;
    /*Saved Details*/
    public Customer savedCustomerDetails = null;
    /**
     * Lets the state spinner skip its first selection event, so that a change of state only
     * fetches a new city list after that first event.
     */
    Boolean isForfirstLoad = true;

    @Override
    public boolean onSupportNavigateUp() {

        // Sends the action-bar up arrow through the same panel-by-panel back handling as the
        // hardware key.
        onBackPressed();

        return true;
    }

    /*Handling Hardware Back Pressed*/
    @Override
    public void onBackPressed() {
        // Panels close in order: the OTP panel first, then the address editor, and only then does
        // the activity itself close.
        if (submitOtpLL.getVisibility() == View.VISIBLE) {
            submitOtpLL.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            submitOtpLL.setVisibility(View.GONE);
            mEditAddressSV.setVisibility(View.GONE);
            edit_address_scrollLL.setVisibility(View.GONE);
            mSavedAddress.setVisibility(View.VISIBLE);
            actionBar.setTitle(context.getResources().getString(R.string.shipping_address));
            /*Reset OTP Values*/
            currentOTP = 0;
            // Clearing the entered OTP and currentOTP means a later return to this panel needs a
            // freshly sent code.
            mOtp_et.setText("");
            mTimer_tv.setText("");
            if (timer != null) {
                timer.cancel();
                // Calling onFinish by hand after cancel runs the same reset as a natural expiry:
                // it hides the timer text, zeroes currentOTP again and shows a clickable resend
                // view.
                timer.onFinish();
            }

        } else if (mEditAddressSV.getVisibility() == View.VISIBLE) {
            /*Address Edit Screen*/
            mEditAddressSV.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            edit_address_scrollLL.setVisibility(View.GONE);
            mEditAddressSV.setVisibility(View.GONE);
            isEditAddress = false;
            mSavedAddress.setVisibility(View.VISIBLE);
            currentView = mSavedAddress;
            actionBar.setTitle(context.getResources().getString(R.string.shipping_address));

        } else {
            // Neither panel is open, so the default handling finishes the activity.
            super.onBackPressed();
        }
    }

    /*Registering to Broadcast Reciever to Get the Current Internet Availability Status*/
    @Override
    protected void onResume() {
        // The callback is set on the application-wide receiver on each resume, so the no-internet
        // dialog is shown and dismissed against this activity's context while it is in front.
        super.onResume();
        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                if (isConnected) {
                    /*To Dismiss No Internet Alart if connection restored when dialog is being shown*/
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    /*Showing No Internet Alart*/
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }
            }

        });
    }

    /*Activity Life Cycle Controlelrs*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_gift_check_out);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        /*Initializing View*/
        context = this;
        // Binding must follow setContentView, because every @BindView field is looked up in the
        // inflated layout; the listeners set below would see null views otherwise.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(context.getResources().getString(R.string.shipping_address));
        }

        /*Getting Args from Previous Activity*/

        if (getIntent().getExtras() != null) {
            // Without the extra, selectedDreamGift stays null and the gift fields stay unset.
            selectedDreamGift = (DreamGift) getIntent().getSerializableExtra("DREAMGIFT");
            if (selectedDreamGift != null) {
                GiftID = selectedDreamGift.getDreamGiftId();
                PointsRequired = selectedDreamGift.getPointsRequired();
                PointsBalance = selectedDreamGift.getPointsBalance();
                dreamGiftName = selectedDreamGift.getDreamGift();
                Log.d("TAG", "onCreate: " + GiftID + "\n" + PointsRequired + "\n" + PointsBalance + "\n" + dreamGiftName);
            }
        }


        // The same number is appended to the help text here and dialled when that text is clicked.
        mResultMiscall.setText(context.getResources().getString(R.string.any_query_regarding_the_redemption_services_give_a_missed_call_on) + "9000000000");

        // All six clickable views route to onClick, which switches on the view id.
        mEditAddress.setOnClickListener(this);
        proceedBtn.setOnClickListener(this);
        msubmitRedemption.setOnClickListener(this);
        mResendOtp.setOnClickListener(this);
        mResultMiscall.setOnClickListener(this);
        mProceedBtn.setOnClickListener(this);
        /*Saved Address State Chnaged Lisstener*/
        mSavedState_sn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each state selection is written into savedCustomerDetails at once, so validate()
                // and the shipping request see the spinner's current state even before cities
                // load.
                State selectedState = (State) parent.getItemAtPosition(position);
                savedCustomerDetails.setState(selectedState.getStateName());
                savedCustomerDetails.setStateId(selectedState.getStateId());
                // A state id of -1 is the placeholder entry; selecting it, or the first selection
                // event, only clears isForfirstLoad and fetches no cities.
                if (savedCustomerDetails.getStateId().intValue() != -1 && !isForfirstLoad) {
                    /*Api Call to Get LIst of Cities in Particular State*/

                    String cityRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n<soapenv:Header/>\n\t\t\t\t   <soapenv:Body>\n\t\t\t\t      <arok:GetCityDetailsMobileApp>\n\t\t\t\t        <arok:cityRetrieveRequest>\n\t\t\t\t            <arok1:IsActive>true</arok1:IsActive>\n\t\t\t\t            <arok1:SortColumn>CITY_NAME</arok1:SortColumn>\n\t\t\t\t            <arok1:SortOrder>ASC</arok1:SortOrder>\n\t\t\t\t            <arok1:StartIndex>1</arok1:StartIndex>\n\t\t\t\t            <arok2:StateId>" + savedCustomerDetails.getStateId() + "</arok2:StateId>\n\t\t\t\t        </arok:cityRetrieveRequest>\n\t\t\t\t      </arok:GetCityDetailsMobileApp>\n\t\t\t\t   </soapenv:Body>\n\t\t\t\t</soapenv:Envelope>";
                    // The city request is built from the newly selected state id and passes -1 as
                    // the city to select, and it handles its own callback instead of
                    // onCityServiceResponse.
                    AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY, cityRequest, -1, mSavedCity_sn, new AddressController.CityBindCallback() {
                        @Override
                        public void onCityServiceResponse(Boolean success) {
                            // On failure the city spinner gets a single placeholder with id -1, so
                            // validate() reports a missing city until a working request fills real
                            // cities.
                            if (!success) {
                                ArrayList<City> cityArrayList = new ArrayList<>();
                                City city = new City();
                                city.setCity_name(context.getString(R.string.select_city));
                                city.setCity_id(-1);
                                cityArrayList.add(city);
                                mSavedCity_sn.setAdapter(new CityAdapter(context, Constants.BIND_CITY, cityArrayList));
                                hideProgressDialog();
                            } else {
                                hideProgressDialog();
                            }
                        }
                    });
                } else {
                    // After the first event clears this flag, every later real state choice
                    // triggers a city fetch.
                    isForfirstLoad = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /*Saved Address City Chnaged Lisstener*/
        mSavedCity_sn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // As with states, each city choice is copied into savedCustomerDetails; the
                // placeholder copies id -1, which validate() rejects.
                City selectedCity = (City) parent.getItemAtPosition(position);
                savedCustomerDetails.setCity(selectedCity.getCity_name());
                savedCustomerDetails.setCityId(selectedCity.getCity_id());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /*Getting Customer Detailed from Save Address*/
        getCustomerDetail();
    }

    /**
     * Fetches the logged-in customer's saved address; without a connection it only shows a
     * snackbar, leaving savedCustomerDetails null so the edit and proceed buttons refuse to act.
     */
    private void getCustomerDetail() {
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            // The progress dialog opened here is closed in onUserDetailsResponse, whether the
            // request succeeds or fails.
            AppController.getInstance().showProgressDialog(context);
            /*Getting Customer Details*/
            String customerRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n<soapenv:Header/>\n\t\t\t\t   <soapenv:Body>\n" +
                    "\t\t\t\t      <arok:GetCustomerDetails>\n\t\t\t\t         <arok:ObjCustomerRetrieveRequest>\n" +
                    "\t\t\t\t            <arok1:ActionType>6</arok1:ActionType>\n" +
                    "\t\t\t\t            <arok2:CustomerId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:CustomerId>\n" +
                    "\t\t\t\t          </arok:ObjCustomerRetrieveRequest>\n" +
                    "\t\t\t\t      </arok:GetCustomerDetails>\n" +
                    "\t\t\t\t   </soapenv:Body>\n" +
                    "\t\t\t\t</soapenv:Envelope>";
            // Passing this routes the result to onUserDetailsResponse.
            UserDetailsController.getInstance().getUserData(context, customerRequest, this);
        } else
            AppController.getInstance().showSnackbar(mCoordinateLayout, context.getResources().getString(R.string.INTERNET_ALERT));
    }

    @Override
    public void onUserDetailsResponse(Boolean success, Customer customer) {
        // The customer is stored even on failure, so a failed request leaves savedCustomerDetails
        // as whatever the controller passed, which may be null.
        savedCustomerDetails = customer;
        /*A failed request brings no customer*/
        if (success)
            mDeliveryInfoText.setText(customer.getUserName() + "\n"
                    + customer.getAddress() + "\n"
                    + customer.getCity() + "\n" +
                    customer.getState() + "\n" +
                    customer.getCountry() + " - " + customer.getZip() + "\n" +
                    "PH" + " - " + customer.getMobile() + "\n" +
                    "Email" + " - " + customer.getEmail());
        // Hidden whether or not the request succeeded, so the dialog from getCustomerDetail never
        // stays open.
        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void setUpUI() {

    }

    @Override
    public void onActiveMemberApprove(String msg) {

    }

    @Override
    public void onClick(View view) {

        // Each case matches one of the six views registered in onCreate.
        switch (view.getId()) {
            case R.id.edit_btn:
                /*Nothing to edit until the saved address has come*/
                if (savedCustomerDetails == null)
                    break;
                /*Setting Saved Address to the Text View*/
                if (edit_address_scrollLL.getVisibility() == View.GONE) {
                    edit_address_scrollLL.setVisibility(View.VISIBLE);
                }
                // Shows the editor over the saved-address view; setSavedAddressDetails then fills
                // the fields and starts the state and city loading.
                mEditAddressSV.setVisibility(View.VISIBLE);
                setSavedAddressDetails();
                break;
            // This is the proceed button inside the address editor; sendOTP sees the editor
            // visible and validates the edited fields before asking for an OTP.
            case R.id.proceedBtn:
                submitOtpLL.setVisibility(View.VISIBLE);
                sendOTP();
                break;
            case R.id.resend_view:
                // The resend view is made unclickable until the new countdown finishes, so one tap
                // sends one OTP request.
                mResendOtp.setClickable(false);
                callOTPApi();
                break;
            case R.id.result_misscall:
                // Opens the dialler with the number filled in rather than placing the call, so no
                // call permission is used.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "9000000000", null));
                startActivity(intent);
                break;
            case R.id.submit_redemption:
                // When BlockMultipleClick reports true the tap is dropped, so rapid taps start at
                // most one redeemable check.
                if (BlockMultipleClick.click())
                    return;

                // On API 23 and above the redemption waits on an internet-speed check first; on
                // older versions it goes straight to the redeemable check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (AppController.getInstance().isThereInternetSpeed(context)) {
                        callDreamGiftDetailsApi();
                    } else {
                        AppController.getInstance().snackBar(DreamGiftCheckOutAtivity.this, getString(R.string.your_internet_speed_is_less_than), R.color.red);
                    }
                } else {
                    callDreamGiftDetailsApi();
                }
                break;
            case R.id._savedproceedBtn:
                // This button only acts while the edit container is hidden, i.e. when the user
                // proceeds with the saved address unchanged.
                if (edit_address_scrollLL.getVisibility() == View.GONE) {
                    // The saved address must have non-empty city, state and address; a customer
                    // with any of them blank must edit before going on.
                    if (savedCustomerDetails != null && !savedCustomerDetails.getCity().isEmpty() && !savedCustomerDetails.getState().isEmpty() && !savedCustomerDetails.getAddress().isEmpty()) {
                        edit_address_scrollLL.setVisibility(View.VISIBLE);
                        submitOtpLL.setVisibility(View.VISIBLE);
                        mEditAddressSV.setVisibility(View.GONE);
                        // The editor scroll is hidden just before sendOTP, so sendOTP skips
                        // validation and uses the saved details as they stand.
                        sendOTP();
                    } else {
                        Toast.makeText(context, "Shipping address is required", Toast.LENGTH_SHORT).show();
                    }


                }
                break;
        }
    }

    /**
     * Asks the server whether this gift can be redeemed now, and only then checks the OTP and
     * submits; the local point fields are not consulted.
     */
    private void callDreamGiftDetailsApi() {

        // The arguments are 0, the gift id, and the customer and loyalty ids read from shared
        // storage.
        DreamGiftController.getInstance().getDreamGiftDetails(context, 0, selectedDreamGift.getDreamGiftId(),
                AppController.getInstance().sharedRetrive(context, "CUSTOMERID"), AppController.getInstance().sharedRetrive(context, "LoyaltyId"),
                new DreamGiftController.DreamGiftDetailCallback() {
                    @Override
                    public void onDreamGiftDetailCallback(Boolean success, DreamGift dreamGift) {


                        if (success) {
                            // A flag of 1 continues to the OTP check; -3 and -4 show alerts about
                            // PAN verification, -2 shows an insufficient-points toast, and any
                            // other value gives no feedback.
                            if (dreamGift.getIs_DreamGiftRedeemable() == 1) {
                                sendRedemptionDetails();

                            } else if (dreamGift.getIs_DreamGiftRedeemable() == -3) {
                                setAlertMessage(context, getString(R.string.your_pan_details_verification_is_pending_please_contact_your_administrator));

                            } else if (dreamGift.getIs_DreamGiftRedeemable() == -4) {
                                setAlertMessage(context, getString(R.string.your_pan_details_are_rejected_please_contact_your_administrator));

                            } else if (dreamGift.getIs_DreamGiftRedeemable() == -2) {
                                AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");
                            }

                        } else {
                            // Only the failure path hides the progress dialog here.
                            AppController.getInstance().hideProgressDialog();

                            Toast.makeText(DreamGiftCheckOutAtivity.this, "Something went wrong, Please try after sometime.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /*Sending OTP*/
    private void sendOTP() {
        // Validation and copying of fields happen only when the editor is on screen; from the
        // saved-address path the stored details go out unchanged.
        if (mEditAddressSV.getVisibility() == View.VISIBLE) {
            // Invalid fields already carry their own error marks, so the alert shows only the
            // spinner errors that validate() collected.
            if (!validate()) {
                if (!error.isEmpty())
                    setAlertMessage(context, error);
                return;
            }
            /*User Validated and Save Pramams*/
            savedCustomerDetails.setUserName(mSavedName_et.getText().toString());
            // Mobile and zip pass validate() on length alone before being parsed into Long values
            // here; e.g. "123456" becomes zip 123456.
            savedCustomerDetails.setMobile(Long.parseLong(mSavedMob_et.getText().toString()));
            savedCustomerDetails.setEmail(mSavedEmail_et.getText().toString());
            savedCustomerDetails.setZip(Long.parseLong(mSavedZip_et.getText().toString()));
            savedCustomerDetails.setAddress(mSavedAddress_et.getText().toString());
            // The edited values now live only in savedCustomerDetails, which the shipping request
            // later sends.
            mEditAddressSV.setVisibility(View.GONE);
        }
        // The title and current panel switch before the request, so the OTP panel slides in at
        // once while the OTP is still on its way.
        actionBar.setTitle(context.getResources().getString(R.string.checkout));
        submitOtpLL.setVisibility(View.VISIBLE);
        currentView = submitOtpLL;
        submitOtpLL.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        callOTPApi();
    }

    private void callOTPApi() {
        // The OTP request takes the loyalty id, customer id, and the name, email and mobile
        // decoded from the stored login details, not the edited shipping fields.
        String SaveAndGetOTPDetails = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n<soapenv:Header/>\n   <soapenv:Body>\n" +
                "      <arok:SaveAndGetOTPDetails>\n" +
                "         <arok:userRetrieveRequest>\n" +
                "            <arok1:UserName>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok1:UserName>\n" +
                "            <arok1:Name>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName() + "</arok1:Name>" +
                "            <arok1:UserId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:UserId>\n" +
                "            <arok2:EmailID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getEmail() + "</arok2:EmailID>" +
                "            <arok2:MerchantUserName>SkipperSaatiAdmin</arok2:MerchantUserName>\n" +
                "            <arok2:MobileNo>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMobile() + "</arok2:MobileNo>\n" +
                "         </arok:userRetrieveRequest>\n" +
                "      </arok:SaveAndGetOTPDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // The controller's response arrives in the callback below; a failed response changes
        // nothing, so currentOTP keeps its previous value.
        OTPController.getInstance().getOTP(context, SaveAndGetOTPDetails, new OTPController.OTPServiceCallback() {
            @Override
            public void onReceiveOTP(Boolean success, String otp) {
                if (success) {
                    AppController.getInstance().hideProgressDialog();

                    // A reply that comes after the user has backed out of the OTP panel is
                    // ignored, so no timer runs and no OTP is stored for a panel that is closed.
                    if (submitOtpLL.getVisibility() == View.VISIBLE) {
                        startTimer();
                        // The code is kept as an int; e.g. a reply "4821" stores 4821, which
                        // sendRedemptionDetails compares with the parsed input.
                        currentOTP = Integer.parseInt(otp);
                    }
                }

            }
        });
    }

    /**
     * Starts a 60-second validity window for the OTP just received; its expiry clears currentOTP,
     * so a late entry fails the match.
     */
    private void startTimer() {
        mOtp_et.setText("");
        // The 60000 ms total with 1000 ms ticks gives a once-per-second countdown.
        timer = new CountDownTimer(60000, 1000) {          //For count-down after 1sec it will count 1
            // second
            public void onTick(long millisUntilFinished) {
                // While the countdown runs, the resend view is hidden, so a new OTP can only be
                // asked for after expiry or a back press.
                mTimer_tv.setVisibility(View.VISIBLE);
                mResendOtp.setVisibility(View.GONE);
                // Integer division drops the fraction: 45500 ms remaining shows as 45.
                mTimer_tv.setText(context.getResources().getString(R.string.seconds_remaining) + millisUntilFinished / 1000);
            }

            // When finished, expire the OTP and show the resend option
            public void onFinish() {
                mTimer_tv.setVisibility(View.GONE);
                mTimer_tv.setText("");
                // Zeroing currentOTP ends the OTP's validity, since sendRedemptionDetails refuses
                // any match while it is 0.
                currentOTP = 0;
                mResendOtp.setClickable(true);
                mResendOtp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Checks the editor's fields and the chosen state and city, marking every failing text field
     * rather than stopping at the first, and returns true only if all pass.
     */
    public boolean validate() {
        // Reset on each call so messages from an earlier attempt are not repeated.
        error = "";
        boolean valid = true;
        String email = mSavedEmail_et.getText().toString();
        String mobile = mSavedMob_et.getText().toString();
        String zip = mSavedZip_et.getText().toString();

        if (TextUtils.isEmpty(mSavedName_et.getText().toString())) {
            mSavedName_et.setError(context.getResources().getString(R.string.enter_your_name));
            valid = false;
        } else {
            mSavedName_et.setError(null);
        }
        // Uses the platform email pattern; empty input and text like "name@" both fail.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mSavedEmail_et.setError(context.getResources().getString(R.string.enter_valid_emailid));
            valid = false;
        } else {
            mSavedEmail_et.setError(null);
        }

        // Only length is checked: "12345" fails with five characters, while any ten or more
        // characters pass.
        if (mobile.isEmpty() || mSavedMob_et.length() < 10) {
            mSavedMob_et.setError(context.getResources().getString(R.string.enter_valid_mobile_no));
            valid = false;
        } else {
            mSavedMob_et.setError(null);

        }
        // A zip under six characters fails; unlike the other fields, a passing zip does not clear
        // an earlier error mark.
        if (TextUtils.isEmpty(zip) || zip.length() < 6) {
            mSavedZip_et.setError(context.getResources().getString(R.string.invalid_zip_code));
            valid = false;
        }


        if (TextUtils.isEmpty(mSavedAddress_et.getText().toString())) {
            mSavedAddress_et.setError(context.getResources().getString(R.string.address_shouldnt_be_empty));
            valid = false;
        }

        // Spinner errors have no field to mark, so they are appended to error for sendOTP to show
        // as one alert.
        if (savedCustomerDetails == null || savedCustomerDetails.getCityId().intValue() == -1) {
            valid = false;
            error = error + "\n" + context.getResources().getString(R.string.city_is_req);
        }
        if (savedCustomerDetails.getStateId().intValue() == -1) {
            valid = false;
            error = error + "\n" + context.getResources().getString(R.string.state_is_req);
        }
        return valid;
    }

    /**
     * Opens the address editor filled from savedCustomerDetails, then loads states; the state
     * response in turn loads cities, and the city response closes the progress dialog.
     */
    private void setSavedAddressDetails() {

        isEditAddress = true;
        mEditAddressSV.setVisibility(View.VISIBLE);
        mEditAddressSV.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        currentView = mEditAddressSV;
        actionBar.setTitle(context.getResources().getString(R.string.edit_address));

        // Mobile and zip are Long values in the customer and are turned into text for the fields.
        mSavedAddress_et.setText(savedCustomerDetails.getAddress());
        mSavedEmail_et.setText(savedCustomerDetails.getEmail());
        mSavedMob_et.setText(savedCustomerDetails.getMobile().toString());
        mSavedName_et.setText(savedCustomerDetails.getUserName());
        mSavedZip_et.setText(savedCustomerDetails.getZip().toString());
        // Without a connection the fields are still filled from the saved details but the spinners
        // get no state or city list.
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            setMasterActivityWeakReference();
            showProgressDialog(context);
            /*Getting All States with API*/
            String stateRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n<soapenv:Header/>\n\t\t\t\t   <soapenv:Body>\n\t\t\t\t      <arok:GetStateDetailsMobileApp>\n\t\t\t\t        <arok:stateRetrieveRequest>\n\t\t\t\t         <arok1:ActionType>2</arok1:ActionType>\n\t\t\t\t           <arok1:IsActive>true</arok1:IsActive>\n\t\t\t\t           <arok1:SortColumn>STATE_NAME</arok1:SortColumn>\n\t\t\t\t           <arok1:SortOrder>ASC</arok1:SortOrder>\n\t\t\t\t           <arok1:StartIndex>1</arok1:StartIndex>\n\t\t\t\t           <arok2:CountryID>" + Constants.COUNTRY_ID + "</arok2:CountryID>\n\t\t\t\t        </arok:stateRetrieveRequest>\n\t\t\t\t      </arok:GetStateDetailsMobileApp>\n\t\t\t\t   </soapenv:Body>\n\t\t\t\t</soapenv:Envelope>";

            // The request goes with the saved state id and the spinner to fill, and returns
            // through onStateServiceResponse.
            AddressController.getInstance().getStateDetails(context, Constants.BIND_STATE, stateRequest, savedCustomerDetails.getStateId(), mSavedState_sn, this);
        } else
            AppController.getInstance().showSnackbar(mCoordinateLayout, context.getResources().getString(R.string.INTERNET_ALERT));

    }

    /**
     * Second step of the editor's load: once states are bound, the city list is requested for the
     * saved state.
     */
    @Override
    public void onStateServiceResponse(Boolean success, ArrayList<State> list) {
        // On failure the chain stops here and only the progress dialog is closed.
        if (success) {
            setMasterActivityWeakReference();
            String cityRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n<soapenv:Header/>\n\t\t\t\t   <soapenv:Body>\n" +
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
            // Passes the saved city id and routes the result to onCityServiceResponse, which ends
            // the chain begun in setSavedAddressDetails.
            AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY, cityRequest, savedCustomerDetails.getCityId(), mSavedCity_sn, this);
        } else
            hideProgressDialog();
    }


    /**
     * Last step of the editor load; success or failure, it only closes the dialog shown in
     * setSavedAddressDetails.
     */
    @Override
    public void onCityServiceResponse(Boolean success) {
        hideProgressDialog();
    }

    /**
     * Checks the typed OTP against currentOTP and, on a match, submits the shipping request and
     * shows a success or failure result screen.
     */
    private void sendRedemptionDetails() {
        /*Making the Confirm btn Disable to Avoid the Multiple Click*/
        msubmitRedemption.setClickable(false);
        // The confirm button is disabled before any check, and each path that does not submit
        // turns it back on.
        msubmitRedemption.setEnabled(false);
        if (TextUtils.isEmpty(mOtp_et.getText().toString())) {
            msubmitRedemption.setClickable(true);
            msubmitRedemption.setEnabled(true);
            AppController.getInstance().showSnackbar(mCoordinateLayout, getString(R.string.please_enter_otp));
        } else {
            /*0 = no OTP in force (none received yet, or expired)*/
            if (currentOTP != 0 && currentOTP == Integer.parseInt(mOtp_et.getText().toString())) {
                // A non-zero match means the OTP is current; e.g. with 4821 stored, typing "4821"
                // proceeds, while after expiry nothing matches.
                submitOtpLL.setVisibility(View.GONE);

                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    AppController.getInstance().showProgressDialog(context);
                    // The gift and the possibly edited customer details go with the request; the
                    // result comes back through onShippingResponse.
                    DreamGiftCheckOutController.getInstance().getShippingResponse(context, selectedDreamGift, savedCustomerDetails, 1,
                            new DreamGiftCheckOutController.DreamGiftCheckOutControllerCallback() {

                                @Override
                                public void onShippingResponse(Boolean success, String msg) {
                                    AppController.getInstance().hideProgressDialog();
                                    // On success the message shows the name and the required
                                    // points, with the cast dropping any fraction, e.g. 1500.0
                                    // shows 1500.
                                    if (success) {
                                        mResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
                                        mResultHint.setText
                                                (


                                                        context.getResources().getString(R.string.dear) + " " +
                                                                savedCustomerDetails.getUserName() + " " + savedCustomerDetails.getLastName() +
                                                                context.getResources().getString(R.string.you_have_successfully_redeemed) +
                                                                context.getResources().getString(R.string.from_our_dream_gift) +
                                                                (long) selectedDreamGift.getPointsRequired() + context.getResources().getString(R.string.points_debited_from_your_account_your_redemption_item_will_be_delivered_to_you_at_earliest)
                                                );

                                        mResultStatus.setText(context.getResources().getString(R.string.success));
                                        // After a success, SMS messages go to the merchant and the
                                        // user, and the gift is removed from the customer's
                                        // redeemable list; the removal result is only logged.
                                        DreamGiftCheckOutController.getInstance().sendSuccessSMSToMerchant(context, msg, selectedDreamGift, savedCustomerDetails, 0);
                                        DreamGiftCheckOutController.getInstance().sendSuccessSMSToUser(context, savedCustomerDetails);
                                        DreamGiftCheckOutController.getInstance().removeRedeemDreamGift(DreamGiftCheckOutAtivity.this, AppController.getInstance().sharedRetrive(DreamGiftCheckOutAtivity.this, "CUSTOMERID"), selectedDreamGift.getDreamGiftId(), selectedDreamGift.getDreamGiftStatusId(), new DreamGiftCheckOutController.RemoveRedeemDreamGiftCallback() {
                                            @Override
                                            public void onRemoveRedeemDreamGiftCallback(Boolean success) {
                                                if (success) {
                                                    Log.d("RemoveDreamGift", success + "");
                                                } else {
                                                    Log.d("RemoveDreamGift", success + "");
                                                }


                                            }
                                        });
                                    } else {
                                        // On failure the server message is shown when it is
                                        // non-empty, otherwise a generic one.
                                        mResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close));
                                        if (!msg.isEmpty()) {
                                            mResultHint.setText(msg);
                                        } else {
                                            mResultHint.setText(context.getResources().getString(R.string.something_went_wrong_please_try_again_later));
                                        }
                                        mResultStatus.setText(context.getResources().getString(R.string.failure));
                                    }
                                    // Both outcomes end on the result screen with the OTP panel
                                    // and editor hidden.
                                    mSuccessLL.setVisibility(View.VISIBLE);
                                    mSuccessLL.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                                    submitOtpLL.setVisibility(View.GONE);
                                    mEditAddressSV.setVisibility(View.GONE);

                                }
                            });

                } else {
                /*Re-enabling the Confirm btn*/
                    msubmitRedemption.setClickable(true);
                    msubmitRedemption.setEnabled(true);
                    AppController.getInstance().showSnackbar(mCoordinateLayout, context.getResources().getString(R.string.INTERNET_ALERT));
                }
            } else {
                /*Re-enabling the Confirm btn*/
                msubmitRedemption.setClickable(true);
                msubmitRedemption.setEnabled(true);

                AppController.getInstance().showSnackbar(mCoordinateLayout, context.getResources().getString(R.string.invalid_otp));
            }
        }
    }

    @Override
    protected void onPause() {
        // Closes any progress dialog left by a request still in flight, so it does not stay up
        // while the activity is not in front.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters otpReceiver from the local broadcast manager after the superclass teardown.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(otpReceiver);
    }


}
