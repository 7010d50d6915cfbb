/*
 * Builds SOAP XML requests for a catalogue redemption checkout and posts them. It reports the
 * outcome of the redemption save to a caller's callback and only logs the outcome of the merchant
 * and customer alerts. getShippingResponse and sendSuccessSMSToMerchant first store their
 * arguments in shared fields on the single instance from getInstance, then call
 * setShippingRequest, which reads those fields to assemble the envelope. sendSuccessSMSToUser
 * takes no product list of its own and reads the list left by the last of those two calls, so it
 * must follow one of them. Each response is parsed as a DOM document, and a single result element
 * decides success.
 */
package com.mitalix.skippercustomer.ui.ProductCatalogue;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Customer;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.ui.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class CheckOutController {
    /**
     * Created lazily by getInstance and shared by every caller, so the request fields below
     * persist between calls.
     */
    static CheckOutController checkOutController;
    /**
     * Products rendered into the Catalogue elements. getShippingResponse and
     * sendSuccessSMSToMerchant replace it wholesale, and sendSuccessSMSToUser reads it again.
     */
    ArrayList<Products> productsArrayList = new ArrayList<>();
    /**
     * Written only by sendSuccessSMSToMerchant. A request built through getShippingResponse
     * therefore carries an empty reference before any alert has been sent, and the reference from
     * the latest alert after that.
     */
    private String referenceNo = "";
    Context context;
    Customer savedCustomerDetails;
    /**
     * Selects the envelope in setShippingRequest. 0 builds the merchant alert, 1 builds the
     * redemption save, and any other value leaves the body empty.
     */
    int isForShipping;

    /**
     * Receives the save result. The message is the server's ReturnMessage text on success, a
     * resource string for a deactivated redemption, and empty otherwise.
     */
    public interface CheckOutControllerCallback {
        void onShippingResponse(Boolean status, String message);
    }

    public static CheckOutController getInstance() {
        if (checkOutController == null)
            checkOutController = new CheckOutController();
        return checkOutController;
    }

    /*
     *ESCAPES USER ENTERED TEXT FOR USE INSIDE THE SOAP XML BODY
     * */
    private static String escapeXml(Object value) {
        // String.valueOf turns null into the text null, and htmlEncode replaces markup characters.
        // An address of A&B<1> is therefore sent as A&amp;B&lt;1&gt;.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Concatenates one Catalogue element per product with the escaped shipping details, then wraps
     * them in the envelope chosen by isForShipping. context, productsArrayList,
     * savedCustomerDetails and isForShipping must be set first, as the two senders do.
     * savedCustomerDetails must be non-null. An empty product list yields an envelope with no
     * Catalogue elements.
     */
    public String setShippingRequest() {
        String shippingDetailsString = "";
        String catalogueList = "";
        String serviceRequestBody = "";

        // Product values go into the XML as they are, except the terms text. That text must be
        // non-null, and every ampersand is removed from it, so A & B becomes A  B. The points
        // figure fills both NoOfPointsDebit and PointsRequired. If the getters return fractional
        // values, the int casts drop the fraction, so 12.9 is sent as 12.
        for (Products product : productsArrayList) {
            /*
             *FORMATTING ARROK2:REDEMPTIONDATE
             * */
            SimpleDateFormat outputFormat = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.ENGLISH);
            // Today's date on the device clock, formatted again for each product. All products in
            // one request share the date unless the loop crosses midnight.
            Date date = new Date();
            String redemptionDate = outputFormat.format(date);
            /*
             *FORMATTING ARROK2:REDEMPTIONDATE END
             * */

            catalogueList += "<arok2:Catalogue>\n" +
                    "<arok2:CatogoryId>" + product.getCategory_id() + "</arok2:CatogoryId>\n" +
                    "<arok2:CatalogueId>" + product.getCatalogue_id() + "</arok2:CatalogueId>\n" +
                    "<arok2:CustomerCartId>" + product.getCat_id() + "</arok2:CustomerCartId>\n" +
                    "<arok2:DeliveryType>In Store</arok2:DeliveryType>\n" +
                    "<arok2:HasPartialPayment>false</arok2:HasPartialPayment>\n" +
                    "<arok2:NoOfPointsDebit>" + (int) (product.getPoints()) + "</arok2:NoOfPointsDebit>\n" +
                    "<arok2:NoOfQuantity>" + product.getQuantity() + "</arok2:NoOfQuantity>\n" +
                    "<arok2:PointsRequired>" + (int) (product.getPoints()) + "</arok2:PointsRequired>\n" +
                    "<arok2:ProductCode>" + product.getProduct_code() + "</arok2:ProductCode>\n" +
                    "<arok2:ProductImage>" + product.getProduct_image() + "</arok2:ProductImage>\n" +
                    "<arok2:ProductName>" + product.getProduct_name() + "</arok2:ProductName>\n" +
                    "<arok2:RedemptionDate>" + redemptionDate + "</arok2:RedemptionDate>\n" +
                    "<arok2:RedemptionId>0</arok2:RedemptionId>\n" +
                    "<arok2:RedemptionRefno>" + referenceNo + "</arok2:RedemptionRefno>\n" +
                    "<arok2:RedemptionTypeId>1</arok2:RedemptionTypeId>\n" +
                    "<arok2:Status>0</arok2:Status>\n" +
                    "<arok2:TermsCondition>" + product.getTc().replace("&", "") + "</arok2:TermsCondition>\n" +
                    "<arok2:TotalCash>" + (int) (product.getTotal_price()) + "</arok2:TotalCash>\n" +
                    "<arok2:VendorId>" + product.getVender_id() + "</arok2:VendorId>\n" +
                    "<arok2:VendorName>" + product.getVender_name() + "</arok2:VendorName>\n" +
                    "</arok2:Catalogue>\n";
        }

        // Only the text fields pass through escapeXml, while CityId, StateId and the country
        // constant are inserted as they are. Address parts use the arok3 prefix, and email, name
        // and mobile use arok2, matching the namespaces declared on both envelopes.
        shippingDetailsString = "<arok3:Address1>" + escapeXml(savedCustomerDetails.getAddress()) + "</arok3:Address1>\n" +
                "<arok3:CityId>" + savedCustomerDetails.getCityId() + "</arok3:CityId>\n" +
                "<arok3:CityName>" + escapeXml(savedCustomerDetails.getCity()) + "</arok3:CityName>\n" +
                "<arok3:CountryId>" + Constants.COUNTRY_ID + "</arok3:CountryId>\n" +
                "<arok3:StateId>" + savedCustomerDetails.getStateId() + "</arok3:StateId>\n" +
                "<arok3:StateName>" + escapeXml(savedCustomerDetails.getState()) + "</arok3:StateName>\n" +
                "<arok3:Zip>" + escapeXml(savedCustomerDetails.getZip()) + "</arok3:Zip>\n" +
                "<arok2:Email>" + escapeXml(savedCustomerDetails.getEmail()) + "</arok2:Email>\n" +
                "<arok2:FullName>" + escapeXml(savedCustomerDetails.getUserName()) + "</arok2:FullName>\n" +
                "<arok2:Mobile>" + escapeXml(savedCustomerDetails.getMobile()) + "</arok2:Mobile>\n";

        // The body is chosen only by isForShipping, independent of the SOAP action each sender
        // passes. The caller's flag therefore decides which operation element the server receives.
        if (isForShipping == 0) {
            // In the alert body, the stored login details are retrieved and deserialized again for
            // each of the five fields that use them. TotalPointsRedeemed is the cart total from
            // the local database, cast to int.
            serviceRequestBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                    "<soapenv:Header/>\n" +
                    "   <soapenv:Body>\n" +
                    " <arok:SendCatalogueRedemptionAlertMobileApp>\n" +
                    "<arok:objCatalogueRedemptionAlertRequest>\n" +
                    "<arok2:MemberName>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName() + "</arok2:MemberName>\n" +
                    "<arok2:MerchantEmailID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMerchantEmail() + "</arok2:MerchantEmailID>\n" +
                    "<arok2:MerchantID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMerchantId() + "</arok2:MerchantID>\n" +
                    "<arok2:MerchantMobileNo>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMerchantMobile() + "</arok2:MerchantMobileNo>\n" +
                    "<arok2:ObjCatalogueList>\n" +
                    "<arok2:CatalogueMobileApiJson>\n" + catalogueList + "</arok2:CatalogueMobileApiJson>\n" +
                    "</arok2:ObjCatalogueList>\n" +
                    "<arok2:ObjCustShippingAddressDetails>" + shippingDetailsString + "</arok2:ObjCustShippingAddressDetails>\n" +
                    "<arok2:TotalPointsRedeemed>" + (int) ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + "</arok2:TotalPointsRedeemed>\n" +
                    "<arok2:UserName>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getLoyaltyId() + "</arok2:UserName>\n" +
                    "</arok:objCatalogueRedemptionAlertRequest>\n" +
                    "</arok:SendCatalogueRedemptionAlertMobileApp>\n" +
                    "</soapenv:Body>\n" +
                    "</soapenv:Envelope>";
        } else if (isForShipping == 1) {
            // In the save body, ActionType is fixed and ActorId is the stored CUSTOMERID value.
            // ObjCatalogueDetails is sent empty, and the catalogue list sits directly in
            // ObjCatalogueList without the CatalogueMobileApiJson wrapper the alert body uses.
            serviceRequestBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                    "<soapenv:Header/>\n" +
                    "   <soapenv:Body>\n" +
                    " <arok:SaveCatalogueRedemptionDetails>\n" +
                    "<arok:ObjCatalogueSaveRequest>\n" +
                    "<arok1:ActionType>51</arok1:ActionType>\n" +
                    "<arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                    "<arok2:MemberName>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName() + "</arok2:MemberName>\n" +
                    "<arok2:ObjCatalogueDetails>\n" +
                    " </arok2:ObjCatalogueDetails><arok2:ObjCatalogueList>" + catalogueList +
                    "</arok2:ObjCatalogueList>\n" +
                    "<arok2:ObjCustShippingAddressDetails>" + shippingDetailsString + "</arok2:ObjCustShippingAddressDetails>\n" +
                    "<arok2:SourceMode>" + Constants.SOURCE_MODE_ANDROID + "</arok2:SourceMode>\n" +
                    "</arok:ObjCatalogueSaveRequest>\n" +
                    "</arok:SaveCatalogueRedemptionDetails>\n" +
                    "</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

        }
        return serviceRequestBody;
    }

    /**
     * Stores the arguments in the shared fields and builds the body, then posts it to the save
     * operation. The result reaches checkOutControllerCallback through onSuccess or onFailure.
     */
    public void getShippingResponse(final Context context, ArrayList<Products> productsArrayList, Customer savedCustomerDetails, int isForShipping, final CheckOutControllerCallback checkOutControllerCallback) {
        this.context = context;
        this.productsArrayList = productsArrayList;
        this.savedCustomerDetails = savedCustomerDetails;
        this.isForShipping = isForShipping;
        // Built before the request starts, so a later call that changes the shared fields cannot
        // alter this body.
        final String serviceRequestBody = setShippingRequest();

        new BaseSoapClientAsyncTask(context, "https://service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SaveCatalogueRedemptionDetails", serviceRequestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new ByteArrayInputStream(response.getBytes()));
                String resultCode = null;
                try {
                    // Takes the first ReturnMessage element anywhere in the response, expected in
                    // the form prefix-code such as AB-5.
                    resultCode = doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();

                } catch (DOMException e) {
                    checkOutControllerCallback.onShippingResponse(Constants.FAILURE, "");
                }

                // Splitting on a hyphen puts the code at index 1, so AB-00 gives 00 and is
                // reported as deactivated. The -1 guard is needed because -1 splits into an empty
                // string and 1, which would otherwise pass the code checks.
                if (!resultCode.equals("-1") && resultCode.split("-")[1].equals("00")) {
                    /*
                    THE REDEMPTION IS DEACTIVATED
                     */
                    checkOutControllerCallback.onShippingResponse(Constants.FAILURE, context.getString(R.string.redemption_deactive_message));
                } else if (!resultCode.equals("-1") && Integer.parseInt(resultCode.split("-")[1]) > 0) {
                    // A code above zero is success, and the whole ReturnMessage text is passed on.
                    // For "AB-5" the caller receives "AB-5". "-1" is a failure, not code 1.
                    checkOutControllerCallback.onShippingResponse(Constants.SUCCESS, doc.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                } else {
                    // Reached for -1 and for codes of zero or below that are not written 00, such
                    // as AB-0, which parses to 0.
                    checkOutControllerCallback.onShippingResponse(Constants.FAILURE, "");
                }
            }

            // Transport failures are logged and reported with an empty message, the same as an
            // unrecognised result.
            @Override
            public void onFailure(Boolean status, String response) {
                Log.d(this.getClass().getName(), "onFailure: " + response);
                checkOutControllerCallback.onShippingResponse(Constants.FAILURE, "");
            }
        }).execute();
    }

    /*
     *AFTER SUCCESSFUL REDIMPTION TRANSACTION SEND REDEMPTION ALERT TO THE MERCHANT
     * */
    public void sendSuccessSMSToMerchant(final Context context, String refNo, ArrayList<Products> cartList, Customer customerData, int isForShipping) {
        // Stores the reference number and the other shared fields, then posts the built body to
        // the alert operation. The outcome is only logged, and nothing is returned to the caller.
        this.referenceNo = refNo;
        this.context = context;
        this.productsArrayList = cartList;
        this.savedCustomerDetails = customerData;
        this.isForShipping = isForShipping;
        // With isForShipping 0 this is the alert body, and the reference just stored appears in
        // each Catalogue element as RedemptionRefno.
        final String serviceRequestBody = setShippingRequest();

        new BaseSoapClientAsyncTask(context, "https://service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SendCatalogueRedemptionAlertMobileApp", serviceRequestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new ByteArrayInputStream(response.getBytes()));
                // ReturnValue must parse as an integer. A value above zero counts as sent, so 3
                // logs success, and 0 or -1 logs failure.
                String resultCode = doc.getElementsByTagName("ReturnValue").item(0).getTextContent();
                if (Integer.parseInt(resultCode) > 0) {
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
     *AFTER SUCCESSFUL REDIMPTION TRANSACTION SEND MESSAGE TO CORRESPONDING USER
     * */
    public void sendSuccessSMSToUser(final Context context, Customer customerData) {
        // Joins product names from the list left by the previous getShippingResponse or
        // sendSuccessSMSToMerchant call, each followed by a comma. Pen and Mug give Pen,Mug, and
        // an empty list gives an empty string.
        String productList = "";
        for (Products product : productsArrayList) {
            productList += product.getProduct_name() + ",";
        }
        // The body is built inline, not through setShippingRequest, so isForShipping and
        // referenceNo play no part here. Only the mobile number comes from customerData. Name,
        // email, loyalty id and point balance come from the stored login details, and the redeemed
        // points come from the stored POINT value.
        new BaseSoapClientAsyncTask(context, "https://service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SendSMSForSuccessfulRedemptionMobileApp",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header/>\n" +
                        "   <soapenv:Body>\n" +
                        "      <arok:SendSMSForSuccessfulRedemptionMobileApp>\n" +
                        "         <arok:objUserRedemption_Details>\n" +
                        "            <arok1:CustomerName>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName() + "</arok1:CustomerName>\n" +
                        "            <arok1:EmailID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getEmail() + "</arok1:EmailID>" +
                        "            <arok1:LoyaltyID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getLoyaltyId() + "</arok1:LoyaltyID>\n" +
                        "            <arok1:Mobile>" + customerData.getMobile() + "</arok1:Mobile>\n" +
                        "            <arok1:PointBalance>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalredeemed() + "</arok1:PointBalance>\n" +
                        "            " +
                        " <arok1:ProductName>" + productList + "</arok1:ProductName>\n" +
                        "            <arok1:RedeemedPoint>" + AppController.getInstance().sharedRetrive(context, "POINT") + "</arok1:RedeemedPoint>\n" +
                        "         </arok:objUserRedemption_Details>\n" +
                        "      </arok:SendSMSForSuccessfulRedemptionMobileApp>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new ByteArrayInputStream(response.getBytes()));
                // Boolean.parseBoolean is true only for the text true in any letter case. Any
                // other content, including an empty element, is logged as failure.
                String resultCode = doc.getElementsByTagName("SendSMSForSuccessfulRedemptionMobileAppResult").item(0).getTextContent();
                if (Boolean.parseBoolean(resultCode)) {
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
}
