/*
 * A lazily created singleton that sends the customer app's SOAP and JSON requests and reports
 * parsed results through callback interfaces. getCustomerData starts a two-step chain in which
 * this object handles both replies. The dashboard reply creates a new LoginUserDetails and
 * triggers the merchant request. The merchant reply fills the same object, stores it in shared
 * storage and reports it through onLoginUserDetailsResponse. The fields context, dashboardCallback
 * and loginUserDetails are shared by that chain and are overwritten by later calls. The update
 * checks, push-token upload, active-status check, banner images and account deletion each use
 * their own anonymous handler instead.
 */
package com.mitalix.skippercustomer.ui.dashboard.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.LoginUserDetails;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.BaseSoapConnector;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.RegistrationAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implementing BaseSoapClientResponse lets this instance be the handler for both requests of the
 * customer-data chain, with onSuccess telling the replies apart.
 */
public class DashboardController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {
    /**
     * Holds the single instance; it is created on the first getInstance call and kept for the life
     * of the process.
     */
    private static DashboardController dashboardController;
    /**
     * Context from the latest getCustomerData or getUserActiveStatus call; onSuccess uses it to
     * send the merchant request and to write shared storage.
     */
    Context context;
    String soapRequest;
    /**
     * Callback of the most recent getCustomerData call. A second call made before the first chain
     * finishes replaces it, so both chains then report to the newer listener.
     */
    private DashboardCallback dashboardCallback = null;
    /**
     * Details being assembled across the two replies: they are created on the dashboard reply and
     * completed by the merchant reply.
     */
    private LoginUserDetails loginUserDetails;

    /**
     * Carries two result channels: one for the customer-data chain and one for banner images from
     * dashBoardImage.
     */
    public interface DashboardCallback {
        void onLoginUserDetailsResponse(Boolean success, LoginUserDetails loginUserDetails);

        void dashBoardImages(Boolean success, ArrayList<String> imageUrl);
    }

    /**
     * The method is synchronized so that two threads making the first call at once still create
     * only one instance.
     */
    public static synchronized DashboardController getInstance() {
        if (dashboardController == null) {
            dashboardController = new DashboardController();
        }
        return dashboardController;
    }

    /**
     * Builds the dashboard request with ActionType 32 and the customer id read from shared storage
     * under CUSTOMERID as ActorId. The result arrives later through onSuccess or onFailure, not as
     * a return value.
     */
    public void getCustomerData(Context context, DashboardCallback dashboardCallback) {
        this.context = context;
        //First service
        soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\">\n" +
                "<soapenv:Header/>\n   " +
                "<soapenv:Body>\n      " +
                "<arok:getCustomerDashboardDetailsMobileApp>\n          " +
                "<arok:ObjCustomerDashboardRetrieveReq>\n           " +
                "<arok1:ActionType>32</arok1:ActionType>\n           " +
                "<arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n           " +
                "<arok1:IsActive>true</arok1:IsActive>\n           " +
                "</arok:ObjCustomerDashboardRetrieveReq>\n      " +
                "</arok:getCustomerDashboardDetailsMobileApp>\n   " +
                "</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // The callback is stored before execute so that the handler finds it when either reply
        // arrives.
        this.dashboardCallback = dashboardCallback;
        // The third argument is the SOAPAction for the operation and must name the same operation
        // as the body element. Passing this makes onSuccess and onFailure below the handlers.
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/getCustomerDashboardDetailsMobileApp", soapRequest, this).execute();
    }

    /**
     * Handles both replies of the chain: a reply containing
     * getCustomerDashboardDetailsMobileAppResult takes the first branch, and any other reply is
     * treated as the merchant reply.
     */
    @Override
    public void onSuccess(Boolean success, String output) throws ParserConfigurationException, IOException, SAXException {
        // Parses the reply with the platform default charset from getBytes. A reply that is not
        // well-formed XML throws SAXException out of this method, and no callback is made.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(output.getBytes()));
        // The dashboard reply (it carries the points balance) is followed by the merchant request; the
        // merchant reply completes the details. Telling them apart by the operation's result element
        // keeps overlapping requests, or a dashboard reply without a balance, from taking one reply
        // for the other.
        if (doc.getElementsByTagName("getCustomerDashboardDetailsMobileAppResult").getLength() > 0) {

            // A fresh object per dashboard reply means values from an earlier chain cannot leak
            // into this one.
            loginUserDetails = new LoginUserDetails();
            // Each field has its own try, so a missing element (item(0) returns null, giving a
            // NullPointerException) or non-numeric text (NumberFormatException) only leaves that
            // one field unset.
            try {
                loginUserDetails.setTotalredeemed(Integer.parseInt(doc.getElementsByTagName("a:TotalRedeemed").item(0).getTextContent()));
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setTotalRedeemablePoint(Integer.parseInt(doc.getElementsByTagName("a:RedeemablePointsBalance").item(0).getTextContent()));
            } catch (Exception e) {
            }
            // RedeemPoints and MemberSince share one try, so if RedeemPoints is missing or
            // non-numeric, MemberSince is not read either.
            try {
                loginUserDetails.setRedeemPoint(Integer.parseInt(doc.getElementsByTagName("a:RedeemPoints").item(0).getTextContent()));
                loginUserDetails.setMemberSince(doc.getElementsByTagName("a:MemberSince").item(0).getTextContent());
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setNotificationCount(doc.getElementsByTagName("a:NotificationCount").item(0).getTextContent());
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setLocationValue(doc.getElementsByTagName("a:DistributedID").item(0).getTextContent());
            } catch (Exception e) {
            }try {
                loginUserDetails.setDistributorCode(doc.getElementsByTagName("a:DistributedCode").item(0).getTextContent());
            } catch (Exception e) {
            }
            // If RedeemablePointsBalance parses but RedeemableEncashBalance does not, the first
            // setter has already run. The catch still reports failure and returns, so no merchant
            // request is sent.
            try {
                loginUserDetails.setTotalRedeemablePoint(Integer.parseInt(doc.getElementsByTagName("a:RedeemablePointsBalance").item(0).getTextContent()));
                loginUserDetails.setTotalRedeemablePoints(Integer.parseInt(doc.getElementsByTagName("a:RedeemableEncashBalance").item(0).getTextContent()));
            } catch (Exception e) {
                // Both balances are required: a reply without them is reported as a failure.
                dashboardCallback.onLoginUserDetailsResponse(false, null);
                return;
            }
            Log.d("RedeemablePointsBalance", "RedeemablePointsBalance: "+loginUserDetails.getTotalRedeemablePoint());
            // Sends the merchant request with the same customer id and the same handler. Its reply
            // has no dashboard result element, so it lands in the else branch below.
            new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetMerchantEmailDetailsMobileApp",
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\"><soapenv:Header/>\n" +
                            "   <soapenv:Body>\n" +
                            "      <arok:GetMerchantEmailDetailsMobileApp>\n" +
                            "         <arok:objCustomerFeedBackRetriveRequest>\n" +
                            "            <arok2:CustomerDetails>\n" +
                            "              <arok2:CustomerId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:CustomerId>\n" +
                            "            </arok2:CustomerDetails>\n" +
                            "         </arok:objCustomerFeedBackRetriveRequest>\n" +
                            "      </arok:GetMerchantEmailDetailsMobileApp>\n" +
                            "   </soapenv:Body>\n" +
                            "</soapenv:Envelope>", this).execute();

        } else {
            //Second service
            try {
                // This branch fills the object created by the dashboard branch, so that branch
                // must have run first on this instance.
                loginUserDetails.setFirstName(doc.getElementsByTagName("a:FirstName").item(0).getTextContent());
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setLastName(doc.getElementsByTagName("a:LastName").item(0).getTextContent());
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setLoyaltyId(doc.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setEmail(doc.getElementsByTagName("a:CustomerEmail").item(0).getTextContent());
            } catch (Exception e) {
            }
            try {
                // Mobile numbers are parsed as long because ten-digit values such as 9876543210
                // exceed the int maximum of 2147483647.
                loginUserDetails.setMobile(Long.parseLong(doc.getElementsByTagName("a:CustomerMobile").item(0).getTextContent()));
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setMerchantName(doc.getElementsByTagName("a:Merchantname").item(0).getTextContent());
            } catch (Exception e) {
            }
            // When CustomerGrade is missing, the catch puts "-" into the customer type. The
            // CustomerType read further down replaces that value whenever its element is present.
            try {
                loginUserDetails.setCustomerGrade(doc.getElementsByTagName("a:CustomerGrade").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setCustomerType("-");
            }
            try {
                // A CashBack of 0 becomes 1, and a missing or non-numeric value also falls back to
                // 1, so this step never stores 0. For example, "0" gives 1 and "5" gives 5; the
                // text is parsed twice.
                loginUserDetails.setCashBackValue(Integer.parseInt(doc.getElementsByTagName("a:CashBack").item(0).getTextContent()) == 0 ? 1 : Integer.parseInt(doc.getElementsByTagName("a:CashBack").item(0).getTextContent()));
            } catch (Exception e) {
                loginUserDetails.setCashBackValue(1);
            }
            try {
                loginUserDetails.setVerifiedStatus(Integer.parseInt(doc.getElementsByTagName("a:VerifiedStatus").item(0).getTextContent()));
            } catch (Exception e) {
                // VerifiedStatus falls back to 4 when the element is absent or not an integer.
                loginUserDetails.setVerifiedStatus(4);
            }
            try {
                // CustomerType falls back to "-" when the element is absent.
                loginUserDetails.setCustomerType(doc.getElementsByTagName("a:CustomerType").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setCustomerType("-");
            }
            try {
                loginUserDetails.setMerchantEmail(doc.getElementsByTagName("a:MerchantEmail").item(0).getTextContent());
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setMerchantMobile(Long.parseLong(doc.getElementsByTagName("a:MerchantMobile").item(0).getTextContent()));
            } catch (Exception e) {
            }
            try {
                // The log runs only after the MerchantId parse succeeds, because it sits in the
                // same try.
                loginUserDetails.setMerchantId(Integer.parseInt(doc.getElementsByTagName("a:MerchantId").item(0).getTextContent()));
                Log.d("MerchantID", "MerchantID: "+doc.getElementsByTagName("a:MerchantId").item(0).getTextContent().toString());
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setLanguageName(doc.getElementsByTagName("a:LanguageName").item(0).getTextContent());
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setLanguageId(Integer.parseInt(doc.getElementsByTagName("a:LanguageId").item(0).getTextContent()));
            } catch (Exception e) {
            }
            try {
                // The same CustomerImage text is copied into both image fields, here and in the
                // next block.
                loginUserDetails.setImageprofile(doc.getElementsByTagName("a:CustomerImage").item(0).getTextContent());
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setCustomerImage(doc.getElementsByTagName("a:CustomerImage").item(0).getTextContent());
            } catch (Exception e) {
            }
            try {
                // Boolean.valueOf yields true only for "true" in any letter case; other text gives
                // false, and a missing element leaves the field unset.
                loginUserDetails.setAddressTypeVerified(Boolean.valueOf(doc.getElementsByTagName("a:AddressTypeVerified").item(0).getTextContent()));
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setCustomerCompleteStatus(Integer.parseInt(doc.getElementsByTagName("a:CustomerAccountStatus").item(0).getTextContent()));
            } catch (Exception e) {
            }
            try {
                // The tag names must match the reply's element names exactly, spelling included,
                // or the field stays unset.
                loginUserDetails.setBankDetailsExits((doc.getElementsByTagName("a:BackDetailsExits").item(0).getTextContent()));
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setBankVerifiedStatus((doc.getElementsByTagName("a:BankVerifiedStatus").item(0).getTextContent()));
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setBankRedeemLimit((doc.getElementsByTagName("a:IsBankLimit").item(0).getTextContent()));
            } catch (Exception e) {
            }
            try {
                loginUserDetails.setDreamGiftStatus((doc.getElementsByTagName("a:DreamGiftStatus").item(0).getTextContent()));
            } catch (Exception e) {
            }
            // The serialized details are saved under LOGIN_USER_DETAILS before the callback, so a
            // listener that reads storage already sees the new values.
            AppController.getInstance().sharedStorage(context, "LOGIN_USER_DETAILS", AppController.getInstance().convertObjectToString(loginUserDetails));
            // Success is reported only here, after both replies have been parsed.
            dashboardCallback.onLoginUserDetailsResponse(true, loginUserDetails);
        }

    }

    /**
     * A failure of either request in the chain reaches here, and it is reported as false with null
     * details.
     */
    @Override
    public void onFailure(Boolean success, String output) {
        Log.d(getClass().getSimpleName(), output);
        dashboardCallback.onLoginUserDetailsResponse(false, null);
    }


    /**
     * Receives the outcome of an update or maintenance check as a Boolean, using Constants.SUCCESS
     * or Constants.FAILURE.
     */
    public interface UpdateCallback {
        public void onUpdateAvailabeResponse(Boolean isExists);
    }


    /**
     * Fetches JSON from the update service and compares its version_number with the caller's
     * versionCode; any dialog is shown on the given context.
     */
    public void checkIfUpdateAvailabe(final Context context, final int versionCode, final UpdateCallback updateCallback) {
        new RegistrationAsyncTask(context, "http://app-updates.example/updates/serviceget?pid=com.mitalix.skippercustomer", Constants.SUCCESS, new RegistrationAsyncTask.RegistrationResponse() {
            @Override
            public void onSuccess(Boolean success, String output) throws ParserConfigurationException, IOException, SAXException, JSONException {
                try {
                    // When success is false, this handler makes no callback.
                    if (success) {
                        JSONObject object = new JSONObject(output);
                        // Status arrives as a string and is parsed; when it is not "true", no
                        // callback is made.
                        boolean isStatus = Boolean.parseBoolean(object.getString("Status"));
                        if (isStatus) {
                            object = object.getJSONObject("Result");
                            // A dialog is shown when the server version is newer or maintenance is
                            // flagged. For example, with versionCode 12: "13" shows the update
                            // dialog, "12" with is_maintenance "1" shows maintenance, and "12"
                            // with "0" reports FAILURE.
                            if (Integer.parseInt(object.getString("version_number")) > versionCode || Integer.parseInt(object.getString("is_maintenance")) == 1) {
                                final Dialog dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                // Together, these two settings stop both the back key and outside
                                // touches from dismissing the dialog.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                Window w = dialog.getWindow();
                                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // The transparent, full-screen window lets the inflated layout
                                // supply its own background and size.
                                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                // The update case is checked first, so when both conditions hold,
                                // the update dialog wins.
                                if (Integer.parseInt(object.getString("version_number")) > versionCode ) {
                                    dialog.setContentView(R.layout.update_alert_dialog);
                                    TextView textDialog = dialog.findViewById(R.id.textDialog);
                                    textDialog.setText(context.getString(R.string.update_message));
                                    textDialog.setPadding(15, 15, 15, 15);
                                    textDialog.setGravity(Gravity.CENTER);
                                    Button update_app_btn = dialog.findViewById(R.id.update_app_btn);
                                    update_app_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog is not dismissed here, so SUCCESS is
                                            // reported on every tap while it stays on screen.
                                            updateCallback.onUpdateAvailabeResponse(Constants.SUCCESS);
                                        }
                                    });
                                    dialog.show();

                                } else if (Integer.parseInt(object.getString("is_maintenance")) == 1) {
                                    dialog.setContentView(R.layout.maintenance_dialog);
                                    // Maintenance reports FAILURE right away and then shows the
                                    // non-cancelable maintenance layout; no button handler is
                                    // attached to it here.
                                    updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                                    dialog.show();
                                }
                            } else {
                                updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Missing JSON keys, non-numeric versions or a missing view all end here as
                    // FAILURE.
                    updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean success, String output) {
                updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Sends the stored customer id and push token to the server; the outcome is only logged, and
     * the caller gets no callback.
     */
    public void sendTokenToServer(Context context) {
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:UpdateCustomerPushID>\n" +
                "         <arok:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok:ActorId>\n" +
                "         <arok:PushId>" + AppController.getInstance().sharedRetrive(context, "PUSH_TOKEN") + "</arok:PushId>\n" +
                "      </arok:UpdateCustomerPushID>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, soapRequest, "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/UpdateCustomerPushID", "https://loyalty-service.example/CustomerMobileServives.svc", "EXISTENCY", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean success, String output, String response) throws ParserConfigurationException, IOException, SAXException {
                if (success) {
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                    // Only a result text of "1" counts as saved. Non-numeric text makes parseInt
                    // throw out of this handler.
                    String number = doc.getElementsByTagName("UpdateCustomerPushIDResult").item(0).getTextContent();
                    if (number != null && !number.isEmpty() && Integer.parseInt(number) == 1) {
                        Log.d("NOTIFICATION", "onSoapConnectSUCCESS: ");
                    } else {
                        Log.d("NOTIFICATION", "SAVING FAILURE: ");
                    }
                } else {
                    Log.d("NOTIFICATION", "onSoapConnectFailure: ");
                }
            }

            @Override
            public void onSoapConnectFailure(Boolean success, String output, String response) {
                Log.d("NOTIFICATION", "onSoapConnectFailure: ");
            }
        });
        // Nothing is sent until getClientConnect is called on the connector built above.
        baseSoapConnector.getClientConnect();
    }

    public interface CheckIfUserActiveCallback {
        void onUserActiveDeactiveStatusResponse(final Boolean userActiveDeactiveStatus, final String apiname);
    }

    /**
     * Checks whether the account is still active. apiname is passed back unchanged so the caller
     * can tell which action triggered the check.
     */
    public void getUserActiveStatus(final Context context, final String apiname, final CheckIfUserActiveCallback checkIfUserActiveCallback) {
        this.context = context;
        //dont change this soap request
        String userActiveRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:UserActiveOrInActive>\n" +
                "         <arok:ObjCustomerRetrieveRequest>\n" +
                "            <arok2:userid>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:userid>\n" +
                "         </arok:ObjCustomerRetrieveRequest>\n" +
                "      </arok:UserActiveOrInActive>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/UserActiveOrInActive", userActiveRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                // Only a result with child nodes and an IsActive of false reports false. An empty
                // result, true, or a failed request all report true.
                if (doc.getElementsByTagName("UserActiveOrInActiveResult").item(0).hasChildNodes()) {
                    if (!Boolean.parseBoolean(doc.getElementsByTagName("a:IsActive").item(0).getTextContent())) {
                        // IsActive parsed to false here, so this always reports false.
                        checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(Boolean.parseBoolean(doc.getElementsByTagName("a:IsActive").item(0).getTextContent()), apiname);
                    } else {
                        //dont change these code
                        checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true, apiname);
                    }
                } else {
                    //dont change these code
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true, apiname);
                }
            }

            @Override
            public void onFailure(Boolean success, String response) {
                //dont change these code
                checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true, apiname);
            }
        }).execute();
    }



    /**
     * This variant checks only the version, with no maintenance case. Both buttons dismiss the
     * dialog before reporting, with SUCCESS for update and FAILURE for later.
     */
    public void checkIfUpdateAvailabeSplashScreen(final Context context, final int versionCode, final UpdateCallback updateCallback) {
        new RegistrationAsyncTask(context, "http://app-updates.example/updates/serviceget?pid=com.mitalix.skippercustomer", Constants.SUCCESS, new RegistrationAsyncTask.RegistrationResponse() {
            @Override
            public void onSuccess(Boolean success, String output) throws ParserConfigurationException, IOException, SAXException, JSONException {
                try {
                    if (success) {
                        JSONObject object = new JSONObject(output);
                        boolean isStatus = Boolean.parseBoolean(object.getString("Status"));
                        if (isStatus) {
                            object = object.getJSONObject("Result");
                            if (Integer.parseInt(object.getString("version_number")) > versionCode) {
                                final Dialog updateDialog = new Dialog(context);
                                updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE );
                                // The content view must be set before findViewById, or the lookups
                                // below return null.
                                updateDialog.setContentView(R.layout.update_alert_dialog);

                                updateDialog.setCanceledOnTouchOutside(false);
                                updateDialog.setCancelable(false);
                                // Returning false leaves key events unconsumed by this listener.
                                updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        return false;
                                    }
                                });


                                TextView textDialog = updateDialog.findViewById(R.id.textDialog);
                                textDialog.setText(context.getString(R.string.update_message));
                                textDialog.setPadding(15, 15, 15, 15);
                                textDialog.setGravity(Gravity.CENTER);
                                Button update_app_btn = updateDialog.findViewById(R.id.update_app_btn);
                                Button update_Later = updateDialog.findViewById(R.id.update_Later);
                                update_app_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateDialog.dismiss();
                                        updateCallback.onUpdateAvailabeResponse(Constants.SUCCESS);
                                    }
                                });
                                update_Later.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateDialog.dismiss();
                                        updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                                    }
                                });

                                updateDialog.show();
                            } else {
                                updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                            }
                        } else {
                            // When Status is not "true", this variant reports FAILURE instead of
                            // staying silent.
                            updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as missing keys, non-numeric versions or missing views,
                    // is printed and reported as FAILURE.
                    e.printStackTrace();
                    updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean success, String output) {
                updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
            }
        }).execute();
    }
    //dashboard images

    public void dashBoardImage(Context context, DashboardCallback dashboardCallback) {
        // Requests images for album category 1. The handler reports to the dashboardCallback
        // parameter, which shadows the field, so this call does not touch the customer-data chain.
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/BindLandingImageList", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:BindLandingImageList>\n" +
                "         <arok:objImageGalleryRequest>\n" +
                "            <arok1:ObjImageGallery>\n" +
                "               <arok1:AlbumCategoryID>1</arok1:AlbumCategoryID>\n" +
                "            </arok1:ObjImageGallery>\n" +
                "         </arok:objImageGalleryRequest>\n" +
                "      </arok:BindLandingImageList>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String output) throws ParserConfigurationException, IOException, SAXException {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(output.getBytes()));
                ArrayList<String> banner_array = new ArrayList<>();
                NodeList banner = doc.getElementsByTagName("a:ImageGallery");
                // A reply with no ImageGallery elements is reported as false with a null list.
                if (banner.getLength() < 1) {
                    dashboardCallback.dashBoardImages(false,null);
                    return;
                }
                for (int i = 0; i < banner.getLength(); i++) {
                    Element dashboard_data = (Element) banner.item(i);
                    // substring(2) drops the first two characters of each URL, so a 10-character
                    // value yields its last 8. A value shorter than 2 characters, or a gallery
                    // without ImageGalleryUrl, throws out of the handler.
                    String galleryUrl = dashboard_data.getElementsByTagName("a:ImageGalleryUrl").item(0).getTextContent().substring(2);
                    banner_array.add(galleryUrl);
                }
                // The list keeps the galleries in reply order.
                dashboardCallback.dashBoardImages(true,banner_array);
            }

            @Override
            public void onFailure(Boolean success, String output) {
                dashboardCallback.dashBoardImages(false,null);
            }
        }).execute();
    }
    /**
     * Returns the text of the first descendant with the given tag, or an empty string when the tag
     * is absent or element is null.
     */
    public String tagText(Element element, String key) {
        try {
            return element.getElementsByTagName(key).item(0).getTextContent();
        } catch (Exception e) {
            return "";
        }
    }

    public interface DeleteRequestListener {
        public void OnDeleteResponse(Boolean success);
    }
    /**
     * Builds the deletion request with ActionType 1, the LoyaltyId from storage as UserName and
     * CUSTOMERID as userid.
     */
    public void deleteAccount(final Context context,DeleteRequestListener deleteRequestListener) {
        String delete_request= "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "   <soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:CustomerAccountDelete>\n" +
                "         <arok:ObjCustomerActiveRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok2:UserName>"+AppController.getInstance().sharedRetrive(context,"LoyaltyId")+"</arok2:UserName>\n" +
                "            <arok2:userid>"+AppController.getInstance().sharedRetrive(context,"CUSTOMERID")+"</arok2:userid>\n" +
                "         </arok:ObjCustomerActiveRequest>\n" +
                "      </arok:CustomerAccountDelete>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/CustomerAccountDelete", delete_request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success,String response) throws ParserConfigurationException, IOException, SAXException {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                // A ReturnMessage of "1" reports SUCCESS and any other integer reports FAILURE. A
                // missing element or non-numeric text throws out of the handler without a
                // callback.
                String deleteValue=doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();
                int res=Integer.parseInt(deleteValue);
                if (res==1) {
                    deleteRequestListener.OnDeleteResponse(Constants.SUCCESS);
                } else {
                    deleteRequestListener.OnDeleteResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean success,String response) {
                // A failed request is reported as FAILURE.
                deleteRequestListener.OnDeleteResponse(Constants.FAILURE);
            }
        }).execute();
    }
}
