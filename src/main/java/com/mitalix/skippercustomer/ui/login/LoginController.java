/*
 * Runs the loyalty service's SOAP calls for login, forgot password, password change and cancelling
 * an account deletion, and turns each reply into a Boolean result for a caller's callback. Each
 * call builds an XML envelope, hands it with a SOAP action and service URL to
 * BaseSoapClientAsyncTask or BaseSoapConnector, then parses the reply text with a DOM parser and
 * reads elements by tag name. Login runs through an instance: the constructor starts the request,
 * and this same object receives the reply in onSuccess or onFailure. On login success it saves
 * several values in shared storage, including CUSTOMERID, which cancelDeleteRequest later reads
 * back into its request. The other calls are static methods that each pass an anonymous callback.
 */
package com.mitalix.skippercustomer.ui.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitalix.skippercustomer.model.pojo.LoginResponseData;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.BaseSoapConnector;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Serves as its own SOAP response handler, so a LoginController lives only for one login request
 * and reports its result through the callback it was built with.
 */
public class LoginController implements BaseSoapClientAsyncTask.BaseSoapClientResponse  {

    // callback object
    LoginAPICallback loginAPICallback = null;
    /**
     * Kept so onSuccess can write the returned member values to shared storage.
     */
    Context context;
    /**
     * Customer type given by the caller; onSuccess compares it with the CustomerTypeID in the
     * reply to choose between the success and failure paths.
     */
    String CustomerType;
    /**
     * The request is sent at once from the constructor, and the fields are set before execute so
     * they are in place when the reply arrives; requestBody is sent unchanged, so the caller must
     * supply a complete SOAP envelope.
     */
    public LoginController(Context context, LoginAPICallback callback, String requestBody,String CustomerType) {


        this.context = context;
        loginAPICallback = callback;
        this.CustomerType =CustomerType;

        // start account request API call
        new BaseSoapClientAsyncTask(context,
                "https://loyalty-service.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/CheckIsAuthenticatedMobileApp",
                requestBody,
                this).execute();
    }

    /**
     * Reads Result as an integer; a positive value leads on to the customer type check, and the
     * login data is filled and reported only when that check passes. A Result text that is not a
     * number throws NumberFormatException, which is unchecked, so it leaves this method with no
     * callback made.
     */
    @Override
    public void onSuccess(Boolean isSuccess, String response) throws ParserConfigurationException, IOException, SAXException {

        // get parsed object for current response
        Document doc = DocumentBuilderFactory
                .newInstance()
                .newDocumentBuilder()
                .parse(new ByteArrayInputStream(response.getBytes()));

        if (Integer.parseInt(doc.getElementsByTagName("Result").item(0).getTextContent()) > 0)
        {
            // The default DocumentBuilderFactory is not namespace aware, so tags such as
            // "a:CustomerTypeID" match only when the reply uses that exact prefix. The data path
            // runs only when the returned type ID differs from the CustomerType given to the
            // constructor; an equal value, or a null on both sides, reports failure.
            if(!Objects.equals(doc.getElementsByTagName("a:CustomerTypeID").item(0).getTextContent(), CustomerType))
            {
                // store some data for future use (ISLOGIN is stored by the screen once IsDelete
                // lets the member in)
                // Each lookup here can throw if its element is absent. Values stored before the
                // throw stay stored, and no callback is made.
                AppController.getInstance()
                        .sharedStorage(context, "LOYALTYID", doc.getElementsByTagName("UserName").item(0).getTextContent());
                // Each value is the text content of the first element with that tag name, stored
                // under a fixed key that other screens read back.
                AppController.getInstance()
                        .sharedStorage(context, "CUSTOMERID", doc.getElementsByTagName("UserId").item(0).getTextContent());
                AppController.getInstance()
                        .sharedStorage(context, "PREFIX", doc.getElementsByTagName("a:Prefix").item(0).getTextContent());

                AppController.getInstance()
                        .sharedStorage(context, "CUSTOMERTYPEID", doc.getElementsByTagName("a:CustomerTypeID").item(0).getTextContent());
                AppController.getInstance()
                        .sharedStorage(context, "PIN_STATUS", doc.getElementsByTagName("a:PinStatus").item(0).getTextContent());
                Log.d("fjkdsjfksd",doc.getElementsByTagName("a:PinStatus").item(0).getTextContent());
                // update model object data
                LoginResponseData loginResponseData = new LoginResponseData();
                // From here on the values go only into the model object, not into shared storage.
                loginResponseData.setName(doc.getElementsByTagName("a:CustomerName").item(0).getTextContent());
                loginResponseData.setEmailId(doc.getElementsByTagName("a:Email").item(0).getTextContent());
                loginResponseData.setMembershipId(doc.getElementsByTagName("a:MembershipID").item(0).getTextContent());
                // Keeps the text before the first space, so "A B" gives "A", a value with no space
                // is kept whole, and a value that starts with a space gives an empty string.
                loginResponseData.setDateOfRequest(doc.getElementsByTagName("a:DeletedDate").item(0).getTextContent().split(" ")[0]);
                loginResponseData.setStatus(doc.getElementsByTagName("a:AccountStatus").item(0).getTextContent());
                loginResponseData.setIsDelete(doc.getElementsByTagName("a:IsDelete").item(0).getTextContent());
                // The callback runs only after every field is set, so a missing element stops the
                // flow before the caller sees partial data.
                loginAPICallback.onLoginResponse(Constants.SUCCESS, loginResponseData);
            }
            else
            {
                // A matching customer type gives the same FAILURE result with null data as a
                // non-positive Result, so the caller cannot tell the two apart.
                loginAPICallback.onLoginResponse(Constants.FAILURE,null);
            }
        } else {

            // no results, respond with null
            loginAPICallback.onLoginResponse(Constants.FAILURE, null);
        }

    }

    /**
     * Called for transport errors; the response text is only logged and never reaches the caller,
     * which receives FAILURE with null data.
     */
    @Override
    public void onFailure(Boolean isSuccess, String response) {

        // log network errors
        AppController.getInstance().printLog(getClass().getSimpleName(), response);

        // error response, respond with null
        loginAPICallback.onLoginResponse(Constants.FAILURE, null);
    }

    /**
     * Login response callback
     */
    public interface LoginAPICallback {
        /**
         * On success loginResponse holds the parsed member data; every failure path passes null.
         */
        void onLoginResponse(Boolean isSuccess, LoginResponseData loginResponse);
    }


    /**
     * Forgot password response callback
     */
    public interface ForgotPasswordCallback {

        /**
         * Receives only a Boolean; the reply text is never passed on.
         */
        void onForgotAPIREsponse(Boolean isSuccess);

    }

    /**
     * Forgot password API call
     */
    public static void onForgotPasswordCall(Context context, String username, ForgotPasswordCallback forgotPasswordCallback) {


        // api trigger
        new BaseSoapClientAsyncTask(context,
                "https://loyalty-service.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/forgotPasswordMobileApp",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\">\n" +
                        "<soapenv:Header/>\n" +
                        "   <soapenv:Body>\n" +
                        "      <arok:forgotPasswordMobileApp>\n" +
                        "         <arok:UserName>" + escapeXml(username) + "</arok:UserName>\n" +
                        "      </arok:forgotPasswordMobileApp>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>",
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    // The reply counts as success only if its first forgotPasswordMobileAppResult
                    // element parses as true.
                    @Override
                    public void onSuccess(Boolean isSuccess, String response)
                            throws ParserConfigurationException, IOException, SAXException {
                        Document doc = DocumentBuilderFactory
                                .newInstance()
                                .newDocumentBuilder()
                                .parse(new ByteArrayInputStream(response.getBytes()));

                        // Boolean.parseBoolean gives true only for "true" in any letter case, so
                        // "1", "yes" or empty text all report FAILURE. If the element is missing,
                        // item(0) returns null and the call throws before any callback.
                        if (Boolean.parseBoolean(doc.getElementsByTagName("forgotPasswordMobileAppResult").item(0).getTextContent())) {
                            forgotPasswordCallback.onForgotAPIREsponse(Constants.SUCCESS);
                        } else {
                            forgotPasswordCallback.onForgotAPIREsponse(Constants.FAILURE);
                        }
                    }

                    // Any transport failure is reported as FAILURE, with no detail.
                    @Override
                    public void onFailure(Boolean isSuccess, String response) {

                        forgotPasswordCallback.onForgotAPIREsponse(Constants.FAILURE);

                    }
                }).execute();
    }

    /**
     * Reset password response callback
     */
    public interface ResetPasswordDialogCallback {

        /**
         * The response string is empty on every path except onSoapConnectFailure, where it carries
         * the connector's error text.
         */
        void onResetPasswordResponse(Boolean isSuccess, String response);
    }

    /**
     * Sends the changed password of the logged-in user
     */
    public static void onResetUserPassword(Context context, String password, ResetPasswordDialogCallback callback) {


        // network engage start
        new BaseSoapConnector(context,
                // API request body
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header/>\n" +
                        "   <soapenv:Body>\n" +
                        "      <arok:CheckIsAuthenticatedMobileApp>\n" +
                        "         <arok:userRetrieveRequest>\n" +
                        "            <arok1:Password>" + escapeXml(password) + "</arok1:Password>\n" +
                        "            <arok1:UserName>" + AppController.getInstance().getLoginUserDetails(context).getLoyaltyId() + "</arok1:UserName>\n" +
                        "            <arok2:UserActionType>UpdateChangedPassword</arok2:UserActionType>\n" +
                        "         </arok:userRetrieveRequest>\n" +
                        "      </arok:CheckIsAuthenticatedMobileApp>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>",

                //SOAP Action i.e. URL end point
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/CheckIsAuthenticatedMobileApp",

                // SOAP URL
                "https://loyalty-service.example/CustomerMobileServives.svc",

                // SOAP Header parameters if any
                "",

                // API response callback implementation
                new BaseSoapConnector.SoapConnectCallback() {
                    // Three outcomes report false with an empty message: isSuccess false, a result
                    // element with no children, or a nested Result other than 1.
                    @Override
                    public void onSoapConnectSuccess(Boolean isSuccess, String soapAction, String response)
                            throws ParserConfigurationException, IOException, SAXException {

                        // The reply is parsed only when the connector flags success, so a body
                        // received with isSuccess false is never read.
                        if (isSuccess) {
                            Document doc = DocumentBuilderFactory
                                    .newInstance()
                                    .newDocumentBuilder()
                                    .parse(new ByteArrayInputStream(response.getBytes()));

                            NodeList resultNodes = doc.getElementsByTagName("CheckIsAuthenticatedMobileAppResult");
                            // An empty result element means the service sent no user data back;
                            // item(0) is null when the element is absent, and the call then
                            // throws.
                            if (resultNodes.item(0).hasChildNodes()) {

                                // Takes the first a:User_Loyalty_Base anywhere in the document and
                                // searches for Result only inside it, so a Result element
                                // elsewhere in the reply is ignored.
                                Element data = (Element) doc.getElementsByTagName("a:User_Loyalty_Base").item(0);
                                // Only an exact 1 means the change was accepted; 0, 2 or -1 all
                                // count as rejected.
                                if (Integer.parseInt(data.getElementsByTagName("Result").item(0).getTextContent()) == 1) {

                                    // change password request success
                                    callback.onResetPasswordResponse(true, "");

                                } else {

                                    // change password request rejected
                                    callback.onResetPasswordResponse(false, "");
                                }

                            } else {

                                // unexpected response body
                                callback.onResetPasswordResponse(false, "");
                            }

                        } else {

                            // network error or unexpected response
                            callback.onResetPasswordResponse(false, "");

                        }
                    }

                    // Unlike the other false paths, this one passes the error text through so the
                    // caller can show it.
                    @Override
                    public void onSoapConnectFailure(Boolean isSuccess, String soapAction, String response) {

                        // pass the error soap message to the caller
                        callback.onResetPasswordResponse(false, response);
                    }
                }
                // API network connect
        ).getClientConnect();
    }


    /**
     * Interface to handle cancel request callback
     */
    public interface CancelDeleteListener {
        void OnCancelDeleteResponse(Boolean isSuccess);
    }

    /**
     * cancel delete account request API call
     */
    public static void cancelDeleteRequest(Context context, LoginResponseData responseData, CancelDeleteListener cancelDeleteListener) {

        // cancel request SOAP request body
        String mSoapXml = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "   <soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:CancelationAccountDeleteRequest>\n" +
                "         <arok:ObjCustomerActiveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok2:EmailOrMobile>" + escapeXml(responseData.getEmailId()) + "</arok2:EmailOrMobile>\n" +
                "            <arok2:FirstName>" + escapeXml(responseData.getName()) + "</arok2:FirstName>\n" +
                "            <arok2:UserName>" + escapeXml(responseData.getMembershipId()) + "</arok2:UserName>\n" +
                "            <arok2:userid>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:userid>\n" +
                "         </arok:ObjCustomerActiveRequest>\n" +
                "      </arok:CancelationAccountDeleteRequest>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // network connect
        new BaseSoapClientAsyncTask(context,
                "https://loyalty-service.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/CancelationAccountDeleteRequest",
                mSoapXml,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    // Success is decided only by the ReturnMessage element, parsed as an integer.
                    @Override
                    public void onSuccess(Boolean isSuccess, String response) throws
                            ParserConfigurationException, IOException, SAXException {

                        // network connect success
                        Document doc = DocumentBuilderFactory
                                .newInstance()
                                .newDocumentBuilder()
                                .parse(new ByteArrayInputStream(response.getBytes()));

                        // Only a value of exactly 1 reports SUCCESS; any other number reports
                        // FAILURE, and non-numeric text throws NumberFormatException before any
                        // callback.
                        if (Integer.parseInt(doc.getElementsByTagName("ReturnMessage").item(0).getTextContent()) == 1) {

                            // valid response
                            cancelDeleteListener.OnCancelDeleteResponse(Constants.SUCCESS);
                        } else {

                            // invalid response body
                            cancelDeleteListener.OnCancelDeleteResponse(Constants.FAILURE);
                        }
                    }

                    // Transport errors report FAILURE without logging, unlike the login onFailure.
                    @Override
                    public void onFailure(Boolean isSuccess, String response) {

                        // return response error callback
                        cancelDeleteListener.OnCancelDeleteResponse(Constants.FAILURE);
                    }
                }).execute();
    }

    // escapes user input placed into the SOAP body; null stays null
    private static String escapeXml(String value) {
        // TextUtils.htmlEncode replaces the characters <, >, &, ' and " with entities, so the
        // value cannot open or close tags in the envelope. A null result that is concatenated into
        // the body appears as the text "null".
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
