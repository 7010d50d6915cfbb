/*
 * Builds and sends the SOAP requests that redeem one dream gift, then alert the merchant, message
 * the member and take the gift off the member's active list. getShippingResponse and
 * sendSuccessSMSToMerchant first copy their arguments into the shared fields, then have
 * setShippingRequest build the body from those fields: isForShipping 0 gives the merchant alert
 * body, any other value the save body. sendSuccessSMSToUser updates only the context and reads the
 * gift left in the field by an earlier call, so it must follow one of those two.
 * removeRedeemDreamGift uses only its parameters and touches no field. Each request runs through
 * BaseSoapClientAsyncTask, and its result is read from the parsed XML response.
 */
package com.mitalix.skippercustomer.ui.dreamGift;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Customer;
import com.mitalix.skippercustomer.model.pojo.DreamGift;
import com.mitalix.skippercustomer.model.pojo.LoginUserDetails;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Redeems a dream gift the way CheckOutController redeems cart products: the same redemption,
 * merchant alert and member SMS requests, carrying the one dream gift (redemption type 3) instead
 * of the cart. Each call stores context, gift, customer and mode in fields, and the body is built
 * from those fields.
 */
public class DreamGiftCheckOutController {
    /**
     * The single shared instance. Its fields keep their values between calls, which is how the
     * member message reuses the gift from the previous request.
     */
    static DreamGiftCheckOutController dreamGiftCheckOutController;

    private static final String URL = "https://loyalty-api.example/CustomerMobileServives.svc";
    /**
     * The SOAP action prefix. Each call appends the service method name to it.
     */
    private static final String ACTION = "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/";
    /* Redemption type of a dream gift */
    private static final int DREAM_GIFT_REDEMPTION_TYPE = 3;

    /**
     * Overwritten by every public call except removeRedeemDreamGift. loginUserDetails() reads
     * preferences through it, so it must be assigned before any body is built.
     */
    Context context;
    DreamGift dreamGift;
    Customer savedCustomerDetails;
    /**
     * Selects the body in setShippingRequest: 0 builds the merchant alert and any other value
     * builds the save redemption.
     */
    int isForShipping;
    /**
     * Set only by sendSuccessSMSToMerchant and kept afterwards. A save body built before any alert
     * carries an empty RedemptionRefno; later ones carry the last alert's reference.
     */
    private String referenceNo = "";

    public interface DreamGiftCheckOutControllerCallback {
        void onShippingResponse(Boolean status, String message);
    }

    public interface RemoveRedeemDreamGiftCallback {
        void onRemoveRedeemDreamGiftCallback(Boolean status);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DreamGiftCheckOutController getInstance() {
        if (dreamGiftCheckOutController == null)
            dreamGiftCheckOutController = new DreamGiftCheckOutController();
        return dreamGiftCheckOutController;
    }

    /**
     * Turns null into the text "null", then escapes XML-special characters. For example, "A&B
     * Road" becomes "A&amp;B Road", which keeps the address elements well formed.
     */
    private static String escapeXml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Parses the response text into a new DOM on each call. The factory's default builder is not
     * namespace-aware, so the getElementsByTagName lookups below match element names exactly as
     * they appear in the response.
     */
    private static Document parse(String response) throws ParserConfigurationException, IOException, SAXException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
    }

    /**
     * Reads the stored login record from the preferences of the current context field and converts
     * it to an object.
     */
    private LoginUserDetails loginUserDetails() {
        return AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS"));
    }

    /**
     * isForShipping 0 builds the merchant alert body and 1 the save redemption body.
     */
    public String setShippingRequest() {
        // Locale.ENGLISH keeps the date digits ASCII even when the app language is set to one with
        // other numerals.
        String redemptionDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        // One gift at quantity 1, so this single value fills NoOfPointsDebit, PointsRequired and
        // TotalPointsRedeemed.
        int points = (int) dreamGift.getPointsRequired();

        // A single catalogue entry for the gift. RedemptionId and Status stay 0, and
        // RedemptionRefno takes the referenceNo field as it stands when the body is built.
        String catalogue = "<arok2:Catalogue>\n" +
                "<arok2:DeliveryType>In Store</arok2:DeliveryType>\n" +
                "<arok2:DreamGiftId>" + dreamGift.getDreamGiftId() + "</arok2:DreamGiftId>\n" +
                "<arok2:HasPartialPayment>false</arok2:HasPartialPayment>\n" +
                "<arok2:NoOfPointsDebit>" + points + "</arok2:NoOfPointsDebit>\n" +
                "<arok2:NoOfQuantity>1</arok2:NoOfQuantity>\n" +
                "<arok2:PointsRequired>" + points + "</arok2:PointsRequired>\n" +
                "<arok2:ProductName>" + dreamGift.getDreamGift() + "</arok2:ProductName>\n" +
                "<arok2:RedemptionDate>" + redemptionDate + "</arok2:RedemptionDate>\n" +
                "<arok2:RedemptionId>0</arok2:RedemptionId>\n" +
                "<arok2:RedemptionRefno>" + referenceNo + "</arok2:RedemptionRefno>\n" +
                "<arok2:RedemptionTypeId>" + DREAM_GIFT_REDEMPTION_TYPE + "</arok2:RedemptionTypeId>\n" +
                "<arok2:Status>0</arok2:Status>\n" +
                "</arok2:Catalogue>\n";

        // Free-text customer fields go through escapeXml, while the numeric ids are inserted as
        // they are. The address elements use the arok3 prefix and the contact elements use arok2.
        String shippingDetailsString = "<arok3:Address1>" + escapeXml(savedCustomerDetails.getAddress()) + "</arok3:Address1>\n" +
                "<arok3:CityId>" + savedCustomerDetails.getCityId() + "</arok3:CityId>\n" +
                "<arok3:CityName>" + escapeXml(savedCustomerDetails.getCity()) + "</arok3:CityName>\n" +
                "<arok3:CountryId>" + Constants.COUNTRY_ID + "</arok3:CountryId>\n" +
                "<arok3:StateId>" + savedCustomerDetails.getStateId() + "</arok3:StateId>\n" +
                "<arok3:StateName>" + escapeXml(savedCustomerDetails.getState()) + "</arok3:StateName>\n" +
                "<arok3:Zip>" + escapeXml(savedCustomerDetails.getZip()) + "</arok3:Zip>\n" +
                "<arok2:Email>" + escapeXml(savedCustomerDetails.getEmail()) + "</arok2:Email>\n" +
                "<arok2:FullName>" + escapeXml(savedCustomerDetails.getUserName()) + "</arok2:FullName>\n" +
                "<arok2:Mobile>" + escapeXml(savedCustomerDetails.getMobile()) + "</arok2:Mobile>\n";

        // Declares the four namespace prefixes used by both bodies. Each branch below appends its
        // own body and closes the Body and Envelope elements.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n";
        // Read once and shared by both branches for the member name and the merchant fields.
        LoginUserDetails loginUserDetails = loginUserDetails();

        // Only the exact value 0 selects the merchant alert. Every other value falls through to
        // the save body.
        if (isForShipping == 0) {
            return envelope +
                    " <arok:SendCatalogueRedemptionAlertMobileApp>\n" +
                    "<arok:objCatalogueRedemptionAlertRequest>\n" +
                    "<arok2:MemberName>" + loginUserDetails.getFirstName() + "</arok2:MemberName>\n" +
                    "<arok2:MerchantEmailID>" + loginUserDetails.getMerchantEmail() + "</arok2:MerchantEmailID>\n" +
                    "<arok2:MerchantID>" + loginUserDetails.getMerchantId() + "</arok2:MerchantID>\n" +
                    "<arok2:MerchantMobileNo>" + loginUserDetails.getMerchantMobile() + "</arok2:MerchantMobileNo>\n" +
                    "<arok2:ObjCatalogueList>\n" +
                    "<arok2:CatalogueMobileApiJson>\n" + catalogue + "</arok2:CatalogueMobileApiJson>\n" +
                    "</arok2:ObjCatalogueList>\n" +
                    "<arok2:ObjCustShippingAddressDetails>" + shippingDetailsString + "</arok2:ObjCustShippingAddressDetails>\n" +
                    "<arok2:TotalPointsRedeemed>" + points + "</arok2:TotalPointsRedeemed>\n" +
                    "<arok2:UserName>" + loginUserDetails.getLoyaltyId() + "</arok2:UserName>\n" +
                    "</arok:objCatalogueRedemptionAlertRequest>\n" +
                    "</arok:SendCatalogueRedemptionAlertMobileApp>\n" +
                    "</soapenv:Body>\n" +
                    "</soapenv:Envelope>";
        }
        // ActionType 51 with the ActorId taken from the stored CUSTOMERID preference.
        // ObjCatalogueDetails is sent empty and the gift travels in ObjCatalogueList.
        return envelope +
                " <arok:SaveCatalogueRedemptionDetails>\n" +
                "<arok:ObjCatalogueSaveRequest>\n" +
                "<arok1:ActionType>51</arok1:ActionType>\n" +
                "<arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "<arok2:MemberName>" + loginUserDetails.getFirstName() + "</arok2:MemberName>\n" +
                "<arok2:ObjCatalogueDetails>\n" +
                " </arok2:ObjCatalogueDetails><arok2:ObjCatalogueList>" + catalogue +
                "</arok2:ObjCatalogueList>\n" +
                "<arok2:ObjCustShippingAddressDetails>" + shippingDetailsString + "</arok2:ObjCustShippingAddressDetails>\n" +
                "<arok2:SourceMode>" + Constants.SOURCE_MODE_ANDROID + "</arok2:SourceMode>\n" +
                "</arok:ObjCatalogueSaveRequest>\n" +
                "</arok:SaveCatalogueRedemptionDetails>\n" +
                "</soapenv:Body>\n" +
                "</soapenv:Envelope>";
    }

    /**
     * ReturnMessage is "<reference>-<code>": code "00" means redemption is deactivated for the
     * member, a code above zero is success and hands the whole ReturnMessage on as the reference;
     * anything else (including "-1") is a failure with an empty message.
     */
    public void getShippingResponse(Context context, DreamGift dreamGift, Customer savedCustomerDetails, int isForShipping, final DreamGiftCheckOutControllerCallback callback) {
        // All four fields must be set before setShippingRequest runs, because it reads nothing
        // else.
        this.context = context;
        this.dreamGift = dreamGift;
        this.savedCustomerDetails = savedCustomerDetails;
        this.isForShipping = isForShipping;
        // A final local copy for the callback. The context field may be overwritten by a later
        // call before this response arrives, and the local keeps the context passed here.
        final Context appContext = context;

        // The body is built right here, before the task runs, so later changes to the fields do
        // not alter this request.
        new BaseSoapClientAsyncTask(context, URL, ACTION + "SaveCatalogueRedemptionDetails", setShippingRequest(), new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                String returnMessage = parse(response).getElementsByTagName("ReturnMessage").item(0).getTextContent();
                // Splits the reference from the code. For "RD1024-01" this gives ["RD1024", "01"],
                // and since 1 > 0 the whole "RD1024-01" goes to the callback. For "-1" it gives
                // ["", "1"], which the next check rejects.
                String[] parts = returnMessage.split("-");
                // Rejects a message with no hyphen, or one with nothing before the first hyphen,
                // before any numeric parse is tried.
                if (parts.length < 2 || parts[0].isEmpty()) {
                    callback.onShippingResponse(Constants.FAILURE, "");
                } else if (parts[1].equals("00")) {
                    callback.onShippingResponse(Constants.FAILURE, appContext.getString(R.string.redemption_deactive_message));
                } else if (Integer.parseInt(parts[1]) > 0) {
                    callback.onShippingResponse(Constants.SUCCESS, returnMessage);
                } else {
                    callback.onShippingResponse(Constants.FAILURE, "");
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // Transport failures are logged and reported with the same empty message as a
                // rejected code.
                Log.d(this.getClass().getName(), "onFailure: " + response);
                callback.onShippingResponse(Constants.FAILURE, "");
            }
        }).execute();
    }

    /*
     * AFTER A SUCCESSFUL DREAM GIFT REDEMPTION SEND THE REDEMPTION ALERT TO THE MERCHANT
     */
    public void sendSuccessSMSToMerchant(Context context, String refNo, DreamGift dreamGift, Customer customerData, int isForShipping) {
        // Stores the reference returned by a successful save, so the alert's catalogue entry
        // carries it as RedemptionRefno.
        this.referenceNo = refNo;
        this.context = context;
        this.dreamGift = dreamGift;
        this.savedCustomerDetails = customerData;
        this.isForShipping = isForShipping;

        // The body follows the isForShipping passed in, so 0 is needed here to send the alert body
        // that matches this action.
        new BaseSoapClientAsyncTask(context, URL, ACTION + "SendCatalogueRedemptionAlertMobileApp", setShippingRequest(), new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Only logs the outcome: a ReturnValue above zero counts as success, and no
                // callback is made either way.
                if (Integer.parseInt(parse(response).getElementsByTagName("ReturnValue").item(0).getTextContent()) > 0) {
                    Log.d("MERCHANT EMAIL", "Success: ");
                } else {
                    Log.d("MERCHANT EMAIL", "Failure: ");
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                Log.d(this.getClass().getName(), "onFailure: " + response);
            }
        }).execute();
    }

    /*
     * AFTER A SUCCESSFUL DREAM GIFT REDEMPTION SEND THE MESSAGE TO THE MEMBER; the gift is the one
     * stored by the previous call.
     */
    public void sendSuccessSMSToUser(Context context, Customer customerData) {
        // Only the context is refreshed here. The gift name and points below come from the
        // dreamGift field set by an earlier call.
        this.context = context;
        LoginUserDetails loginUserDetails = loginUserDetails();
        // In this envelope the arok1 prefix maps to the data contracts namespace, unlike
        // setShippingRequest, where arok1 is the base contracts namespace. PointBalance is filled
        // from getTotalredeemed.
        new BaseSoapClientAsyncTask(context, URL, ACTION + "SendSMSForSuccessfulRedemptionMobileApp",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header/>\n" +
                        "   <soapenv:Body>\n" +
                        "      <arok:SendSMSForSuccessfulRedemptionMobileApp>\n" +
                        "         <arok:objUserRedemption_Details>\n" +
                        "            <arok1:CustomerName>" + loginUserDetails.getFirstName() + "</arok1:CustomerName>\n" +
                        "            <arok1:EmailID>" + loginUserDetails.getEmail() + "</arok1:EmailID>\n" +
                        "            <arok1:LoyaltyID>" + loginUserDetails.getLoyaltyId() + "</arok1:LoyaltyID>\n" +
                        "            <arok1:Mobile>" + customerData.getMobile() + "</arok1:Mobile>\n" +
                        "            <arok1:PointBalance>" + loginUserDetails.getTotalredeemed() + "</arok1:PointBalance>\n" +
                        "            <arok1:ProductName>" + dreamGift.getDreamGift() + "</arok1:ProductName>\n" +
                        "            <arok1:RedeemedPoint>" + (int) dreamGift.getPointsRequired() + "</arok1:RedeemedPoint>\n" +
                        "         </arok:objUserRedemption_Details>\n" +
                        "      </arok:SendSMSForSuccessfulRedemptionMobileApp>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Boolean.parseBoolean is true only for "true", ignoring case. Any other text,
                // including an empty result, is logged as a failure.
                if (Boolean.parseBoolean(parse(response).getElementsByTagName("SendSMSForSuccessfulRedemptionMobileAppResult").item(0).getTextContent())) {
                    Log.d("USER EMAIL", "Success: ");
                } else {
                    Log.d("USER EMAIL", "Failure: ");
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                Log.d(this.getClass().getName(), "onFailure: " + response);
            }
        }).execute();
    }

    /**
     * After the redemption, takes the gift off the member's active dream gifts with
     * SaveOrUpdateDreamGiftDetails (ActionType 5, the redeemed counterpart of the ActionType 4
     * removal in DreamGiftController). ReturnValue above zero is success.
     */
    public void removeRedeemDreamGift(Context context, String customerId, String dreamGiftId, String dreamGiftStatusId, final RemoveRedeemDreamGiftCallback removeRedeemDreamGiftCallback) {
        // Uses a different service namespace from the other requests, and ActionType 5 with the
        // ids passed in as strings.
        String soapBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://Sample.Loyalty.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Sample.Core.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Sample.Loyalty.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveOrUpdateDreamGiftDetails>\n" +
                "         <arok:objDreamGiftSaveRequest>\n" +
                "            <arok1:ActionType>5</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + customerId + "</arok1:ActorId>\n" +
                "            <arok2:DreamGiftId>" + dreamGiftId + "</arok2:DreamGiftId>\n" +
                "            <arok2:GiftStatusId>" + dreamGiftStatusId + "</arok2:GiftStatusId>\n" +
                "         </arok:objDreamGiftSaveRequest>\n" +
                "      </arok:SaveOrUpdateDreamGiftDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // The full action string is written out here because its namespace differs from the ACTION
        // prefix.
        new BaseSoapClientAsyncTask(context, URL, "http://Sample.Loyalty.Common.Contract.ServiceContracts/IMobileApi/SaveOrUpdateDreamGiftDetails", soapBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String xmlResponse) throws ParserConfigurationException, IOException, SAXException {
                // The callback gets SUCCESS only for a ReturnValue above zero. A zero or negative
                // value gives FAILURE.
                if (Integer.parseInt(parse(xmlResponse).getElementsByTagName("ReturnValue").item(0).getTextContent()) > 0) {
                    removeRedeemDreamGiftCallback.onRemoveRedeemDreamGiftCallback(Constants.SUCCESS);
                } else {
                    removeRedeemDreamGiftCallback.onRemoveRedeemDreamGiftCallback(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean status, String xmlResponse) {
                // A transport failure reaches the callback as FAILURE, the same as a non-positive
                // ReturnValue.
                removeRedeemDreamGiftCallback.onRemoveRedeemDreamGiftCallback(Constants.FAILURE);
            }
        }).execute();
    }
}
