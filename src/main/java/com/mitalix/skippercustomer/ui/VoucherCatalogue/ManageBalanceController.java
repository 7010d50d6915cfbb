/*
 * Sends loyalty-catalogue SOAP requests for the signed-in customer and turns the XML replies into
 * callbacks for the UI. Listing and voucher redemption go out through BaseSoapConnector with a
 * string tag, and the reply comes back to this object's onSoapConnectSuccess or
 * onSoapConnectFailure, which pick the stored callback by comparing that tag; the same dispatch
 * also serves password-reset and profile-photo tags. Add-to-planner and bank transfer pass their
 * own anonymous handlers instead. Because one shared instance keeps a single callback per request
 * kind, a reply is delivered to whichever callback was stored last for its tag.
 */
package com.mitalix.skippercustomer.ui.VoucherCatalogue;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.CatalogueVoucher;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.BaseSoapConnector;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ManageBalanceController implements BaseSoapConnector.SoapConnectCallback {
    /**
     * Lazily created shared instance returned by getInstance; all request state below lives on it.
     */
    public static ManageBalanceController manageBalanceController;
    /**
     * Request tags passed to BaseSoapConnector and echoed back as requestPath; the dispatch
     * matches them with equals, so each tag string must stay distinct from the others.
     */
    public final String LISTING_VOUCHER = "LISTING_VOUCHER";
    public final String REDEEM_VOUCHER = "REDEEM_VOUCHER";
    public final String PASSWORD_RESET = "PASSWORD_RESET";
    public final String PROFILE_PIC_UPDATE = "PROFILE_PIC_UPDATE";
    public final String UPDATE_AVAILABLE = "UPDATE_AVAILABLE";
    public String TAG = ManageBalanceController.class.getSimpleName();
    /**
     * Last Context handed to a listing, redemption or bank-transfer request; each new call
     * overwrites it.
     */
    public Context context;
    public SubmitBankTransfer submitBankTransfer;
    /**
     * Each callback field is overwritten by every request of its kind and read when the matching
     * reply arrives; the dispatch calls them without a null check, so each must be assigned before
     * a reply carrying its tag comes in.
     */
    VoucherListingCallback voucherListingCallback;
    VoucherRedeemCallback voucherRedeemCallback;
    ResetPasswordDialogCallback resetPasswordDialogCallback;
    ProfilePhotoUpdateCallback profilePhotoUpdateCallback;
    /**
     * Product code to list of fixed point values; holds the map passed to the last listing request
     * until a successful reply replaces it with a freshly parsed one, and is what the failure
     * paths hand back.
     */
    Map<String, ArrayList<String>> mCataloguePointMap;

    /**
     * Escapes <, >, &, ' and " through TextUtils.htmlEncode, e.g. A&B is sent as A&amp;B; null
     * passes through, and string concatenation then writes the literal text null into the element.
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, so callbacks
     * and context set by one caller remain visible to the next.
     */
    public static ManageBalanceController getInstance() {
        if (manageBalanceController == null) {
            manageBalanceController = new ManageBalanceController();
        }
        return manageBalanceController;
    }

    /**
     * Requests one page of catalogue vouchers: index becomes StartIndex and rowCount becomes
     * NoOfRows, e.g. index 10 and rowCount 10 ask for ten rows starting at 10. Customer and
     * merchant ids are read from shared preferences at call time, and the reply is handled
     * asynchronously under LISTING_VOUCHER.
     */
    public void getCatalogueVoucherList(final Context context, int index, int rowCount, Map<String, ArrayList<String>> mCataloguePointMap,
                                        VoucherListingCallback voucherListingCallback) {
        // Stored before sending so the reply handler can reach the listing callback and, on
        // failure, return this map unchanged.
        this.context = context;
        this.voucherListingCallback = voucherListingCallback;
        this.mCataloguePointMap = mCataloguePointMap;
        String param = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "           <arok1:ActionType>6</arok1:ActionType>\n" +
                "           <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "           <arok2:NoOfRows>" + rowCount + "</arok2:NoOfRows>\n" +
                "            <arok2:ObjCatalogueDetails>\n" +
                "                <arok2:CatogoryId>1</arok2:CatogoryId>       \n" +
                "               <arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>          \n" +
                "               <arok2:CatalogueType>4</arok2:CatalogueType>     \n" +
                "               </arok2:ObjCatalogueDetails>\n" +
                "           <arok2:StartIndex>" + index + "</arok2:StartIndex>\n" +
                "           </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // The reply comes back to this object's callback methods tagged LISTING_VOUCHER;
        // getClientConnect starts the request.
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, param,
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueDetails",
                "https://loyalty-api.example/CustomerMobileServives.svc", LISTING_VOUCHER, this);
        baseSoapConnector.getClientConnect();
    }

    /**
     * Builds a redemption of exactly one unit of the voucher, debiting and requiring its
     * redeemable points, with RedemptionDate set to today formatted yyyy-MM-dd in the device's
     * default time zone. Only product name, vendor name, receiver name and receiver email pass
     * through xmlText; the ids, codes, delivery type and image are inserted as they are.
     */
    public void onRedeemVoucher(Context context, CatalogueVoucher catalogueVoucher, String selectedReceiverName,
                                String selectedReceiverEmail, VoucherRedeemCallback voucherRedeemCallback) {
        this.voucherRedeemCallback = voucherRedeemCallback;
        this.context = context;
        String param = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCatalogueRedemptionDetailsEssilor>\n" +
                "          <arok:ObjCatalogueSaveRequest><arok1:ActionType>51</arok1:ActionType><arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId><arok2:CountryCode>IN</arok2:CountryCode>\n" +
                "<arok2:CountryID>" + Constants.COUNTRY_ID + "</arok2:CountryID>\n" +
                "<arok2:ObjCatalogueList>\n" +
                "<arok2:Catalogue>\n" +
                "<arok2:CatalogueId>" + catalogueVoucher.getCatalogueId() + "</arok2:CatalogueId>\n" +
                "<arok2:CountryCurrencyCode>INR</arok2:CountryCurrencyCode>\n" +
                "<arok2:DeliveryType>" + catalogueVoucher.getDeliveryType() + "</arok2:DeliveryType>\n" +
                "<arok2:HasPartialPayment>false</arok2:HasPartialPayment>\n" +
                "<arok2:NoOfPointsDebit>" + catalogueVoucher.getRedeemablePoint() + "</arok2:NoOfPointsDebit>\n" +
                "<arok2:NoOfQuantity>1</arok2:NoOfQuantity>\n" +
                "<arok2:PointsRequired>" + catalogueVoucher.getRedeemablePoint() + "</arok2:PointsRequired>\n" +
                "<arok2:ProductCode>" + catalogueVoucher.getProductCode() + "</arok2:ProductCode>\n" +
                "<arok2:ProductImage>" + catalogueVoucher.getProductImage() + "</arok2:ProductImage>\n" +
                "<arok2:ProductName>" + xmlText(catalogueVoucher.getProductName()) + "</arok2:ProductName>\n" +
                "<arok2:RedemptionDate>" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "</arok2:RedemptionDate>\n" +
                "<arok2:RedemptionId>0</arok2:RedemptionId>\n" +
                "<arok2:Status>0</arok2:Status>\n" +
                "<arok2:VendorId>" + catalogueVoucher.getVenderId() + "</arok2:VendorId>\n" +
                "<arok2:VendorName>" + xmlText(catalogueVoucher.getVenderName()) + "</arok2:VendorName>\n" +
                "</arok2:Catalogue>\n" +
                "   </arok2:ObjCatalogueList>\n" +
                "<arok2:ReceiverEmail>" + xmlText(selectedReceiverEmail) + "</arok2:ReceiverEmail>\n" +
                " <arok2:ReceiverName>" + xmlText(selectedReceiverName) + "</arok2:ReceiverName>\n" +
                "<arok2:SourceMode>" + Constants.SOURCE_MODE_ANDROID + "</arok2:SourceMode>\n" +
                "</arok:ObjCatalogueSaveRequest>\n" +
                "      </arok:SaveCatalogueRedemptionDetailsEssilor>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Tagged REDEEM_VOUCHER, so the outcome reaches voucherRedeemCallback through the shared
        // dispatch.
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, param,
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SaveCatalogueRedemptionDetailsEssilor",
                "https://loyalty-api.example/CustomerMobileServives.svc", REDEEM_VOUCHER, this);
        baseSoapConnector.getClientConnect();
    }

    /**
     * Routes a reply by its tag. A default DocumentBuilderFactory is not namespace-aware, so every
     * lookup matches the literal qualified name such as a:Catalogue and depends on the server
     * using the a prefix; unchecked exceptions from number parsing or absent elements are not
     * caught here.
     */
    @Override
    public void onSoapConnectSuccess(Boolean isConnected, String requestPath, String responseMsg) throws ParserConfigurationException, IOException, SAXException {
        if (isConnected) {
            DocumentBuilderFactory documentBuilderFactory;
            DocumentBuilder documentBuilder;
            Document document;
            documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(new ByteArrayInputStream(responseMsg.getBytes()));
            if (requestPath.equals(LISTING_VOUCHER)) {
                // An empty result element means no catalogue; the callback then gets null for both
                // list and map, unlike the other empty paths, which still pass a map.
                if (!document.getElementsByTagName("GetCatalogueDetailsResult").item(0).hasChildNodes()) {
                    voucherListingCallback.getVoucherCatalogueDetails(null, null, "");
                    return;
                }

                // Fixed redeemable points, grouped by product code
                mCataloguePointMap = new HashMap<>();
                // Fixed points are collected only when the ObjCatalogueFixedPoints container has
                // children; otherwise the map stays empty rather than null.
                if (document.getElementsByTagName("a:ObjCatalogueFixedPoints").item(0).hasChildNodes()) {
                    NodeList mPointNodeList = document.getElementsByTagName("a:CatalogueFixedPoints");
                    if (mPointNodeList != null && mPointNodeList.getLength() > 0) {
                        // Entries keep document order and duplicates are kept; e.g. two entries
                        // for product P1 with points 500 and 1000 give {P1: [500, 1000]}.
                        for (int i = 0; i < mPointNodeList.getLength(); i++) {
                            String point = ((Element) mPointNodeList.item(i)).
                                    getElementsByTagName("a:FixedPoints").item(0).getTextContent();
                            String productCode = ((Element) mPointNodeList.item(i)).
                                    getElementsByTagName("a:ProductCode").item(0).getTextContent();
                            if (!mCataloguePointMap.containsKey(productCode)) {
                                mCataloguePointMap.put(productCode, new ArrayList<String>());
                            }
                            mCataloguePointMap.get(productCode).add(point);
                        }
                    }
                }
                // Exact tag match, so a:Catalogue does not pick up a:CatalogueId or
                // a:ObjCatalogueFixedPoints; each child lookup below takes the first descendant
                // with that name.
                NodeList mVoucherNodeList = document.getElementsByTagName("a:Catalogue");
                if (mVoucherNodeList != null && mVoucherNodeList.getLength() > 0) {
                    ArrayList<CatalogueVoucher> mCatalogueVoucherList = new ArrayList<>();
                    for (int index = 0; index < mVoucherNodeList.getLength(); index++) {
                        Element element = (Element) mVoucherNodeList.item(index);
                        CatalogueVoucher catalogueVoucher = new CatalogueVoucher();
                        // Ids and product type go through Integer.parseInt, so a non-numeric or
                        // empty value throws NumberFormatException out of this method; min and max
                        // points stay strings.
                        catalogueVoucher.setCatalogueId(Integer.parseInt(element.getElementsByTagName("a:CatalogueId").item(0).getTextContent()));
                        catalogueVoucher.setCategoryId(Integer.parseInt(element.getElementsByTagName("a:CatogoryId").item(0).getTextContent()));
                        catalogueVoucher.setVenderId(Integer.parseInt(element.getElementsByTagName("a:VendorId").item(0).getTextContent()));
                        catalogueVoucher.setCategoryName(element.getElementsByTagName("a:CatogoryName").item(0).getTextContent());
                        catalogueVoucher.setCountryCurrencyCode(element.getElementsByTagName("a:CountryCurrencyCode").item(0).getTextContent());
                        catalogueVoucher.setDeliveryType(element.getElementsByTagName("a:DeliveryType").item(0).getTextContent());
                        catalogueVoucher.setProductCode(element.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                        catalogueVoucher.setProductDescription(element.getElementsByTagName("a:ProductDesc").item(0).getTextContent());
                        catalogueVoucher.setMaxPoint(element.getElementsByTagName("a:max_points").item(0).getTextContent());
                        catalogueVoucher.setMinPoint(element.getElementsByTagName("a:min_points").item(0).getTextContent());
                        catalogueVoucher.setProductImage(element.getElementsByTagName("a:ProductImage").item(0).getTextContent());
                        catalogueVoucher.setVenderName(element.getElementsByTagName("a:VendorName").item(0).getTextContent());
                        catalogueVoucher.setProductName(element.getElementsByTagName("a:ProductName").item(0).getTextContent());
                        catalogueVoucher.setProductType(Integer.parseInt(element.getElementsByTagName("a:Product_type").item(0).getTextContent()));
                        mCatalogueVoucherList.add(catalogueVoucher);
                    }
                    // Both the vouchers and the freshly built point map are delivered with an
                    // empty error message.
                    voucherListingCallback.getVoucherCatalogueDetails(mCatalogueVoucherList, mCataloguePointMap, "");
                } else {
                    // No voucher elements: the list is null, but the map, possibly empty, is still
                    // passed.
                    voucherListingCallback.getVoucherCatalogueDetails(null, mCataloguePointMap, "");
                }
            } else if (requestPath.equals(REDEEM_VOUCHER)) {
                // Any exception while reading ReturnMessage, such as the element being absent, is
                // swallowed and leaves the message null.
                String issuanceMessage = null;
                try {
                    issuanceMessage = document.getElementsByTagName("ReturnMessage").item(0).getTextContent();
                } catch (Exception e) {
                }
                // The status code is the part after the first '-'
                if (issuanceMessage == null) {
                    // Null means ReturnMessage could not be read at all.
                    voucherRedeemCallback.onRedeemVoucher(false, "Redemption failed!!");
                } else if (!issuanceMessage.equals("-1") && issuanceMessage.split("-")[1].equals("00")) {
                    // The code is the text between the first and second hyphen, so both R12-00 and
                    // A-00-7 yield 00 and land here.
                    voucherRedeemCallback.onRedeemVoucher(false, "Memebr is de-activated!");
                } else if (!issuanceMessage.equals("-1") && issuanceMessage.split("-")[1].equals("000")) {
                    // A code of exactly 000 means the redemption did not complete; the text tells
                    // the user their points will be restored.
                    voucherRedeemCallback.onRedeemVoucher(false, "Unfortunately your redemption has not been completed. Your points redeemed will be reinstated shortly. Please try again later once\n");
                } else {
                    // The bare -1 is excluded first because "-1".split("-") yields ["", "1"],
                    // whose second part would otherwise parse as a positive code and count as
                    // success. Any other message must contain a hyphen followed by digits: R12-05
                    // parses to 5 and succeeds, while R12-0 fails with an empty message. 00 and
                    // 000 are checked earlier because both parse to 0 and would otherwise get no
                    // specific text.
                    if (!issuanceMessage.equals("-1") && Integer.parseInt(issuanceMessage.split("-")[1]) > 0) {
                        // On success the full ReturnMessage, re-read from the document, is passed
                        // on as the message.
                        voucherRedeemCallback.onRedeemVoucher(true, document.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                    } else {
                        voucherRedeemCallback.onRedeemVoucher(false, "");
                    }
                }
            } else if (requestPath.equals(PASSWORD_RESET)) {
                // Password reset: an empty result element counts as failure; otherwise the
                // unprefixed Result inside the first a:User_Loyalty_Base decides, and only exactly
                // 1 means success.
                if (!document.getElementsByTagName("CheckIsAuthenticatedMobileAppResult").item(0).hasChildNodes()) {
                    resetPasswordDialogCallback.onResetPasswordResponse(false, "");
                    return;
                }

                Element element = (Element) document.getElementsByTagName("a:User_Loyalty_Base").item(0);
                if (Integer.parseInt(element.getElementsByTagName("Result").item(0).getTextContent()) == 1) {
                    resetPasswordDialogCallback.onResetPasswordResponse(true, "");
                } else {
                    resetPasswordDialogCallback.onResetPasswordResponse(false, "");
                }
            } else if (requestPath.equals(PROFILE_PIC_UPDATE)) {
                // Profile photo: an empty result element is a failure before ReturnMessage is
                // read.
                if (!document.getElementsByTagName("UpdateCustomerProfileMobileAppResult").item(0).hasChildNodes()) {
                    profilePhotoUpdateCallback.onProfilePhotoUpdateResponse(false, "", "");
                    return;
                }

                String returnMessage = document.getElementsByTagName("ReturnMessage").item(0).getTextContent();
                // ReturnMessage has the form status~fileName; e.g. 1~abc.png succeeds and hands
                // abc.png to the callback, while 0~ or any status other than 1 fails.
                if (Integer.parseInt(returnMessage.split("~")[0]) == 1) {
                    profilePhotoUpdateCallback.onProfilePhotoUpdateResponse(true, returnMessage.split("~")[1], "");
                } else {
                    profilePhotoUpdateCallback.onProfilePhotoUpdateResponse(false, "", "");
                }
            }
        } else {
            // Not connected: each tag gets a failure with an empty message; listing still returns
            // the stored point map.
            if (requestPath.equals(LISTING_VOUCHER)) {
                voucherListingCallback.getVoucherCatalogueDetails(null, mCataloguePointMap, "");
            } else if (requestPath.equals(REDEEM_VOUCHER)) {
                voucherRedeemCallback.onRedeemVoucher(false, "");
            } else if (requestPath.equals(PASSWORD_RESET)) {
                resetPasswordDialogCallback.onResetPasswordResponse(false, "");
            } else if (requestPath.equals(PROFILE_PIC_UPDATE)) {
                profilePhotoUpdateCallback.onProfilePhotoUpdateResponse(false, "", "");
            }
        }
    }


    /**
     * Transport failure: same routing by tag as the success path, but the connector's errorMsg is
     * forwarded to the callback.
     */
    @Override
    public void onSoapConnectFailure(Boolean isFailed, String requestPath, String errorMsg) {
        if (requestPath.equals(LISTING_VOUCHER)) {
            voucherListingCallback.getVoucherCatalogueDetails(null, mCataloguePointMap, errorMsg);
        } else if (requestPath.equals(REDEEM_VOUCHER)) {
            voucherRedeemCallback.onRedeemVoucher(false, errorMsg);
        } else if (requestPath.equals(PASSWORD_RESET)) {
            resetPasswordDialogCallback.onResetPasswordResponse(false, errorMsg);
        } else if (requestPath.equals(PROFILE_PIC_UPDATE)) {
            profilePhotoUpdateCallback.onProfilePhotoUpdateResponse(false, "", errorMsg);
        }
    }
    /**
     * Adds a voucher to the customer's planner through the GetCatalogueDetails action with
     * ActionType 0, sending its category, catalogue id and redeemable points as CashValue. It uses
     * its own anonymous callback and an empty tag, so it reads and writes none of the shared
     * fields, and listing or redemption calls in flight do not affect it.
     */
    public void addToPlannerMethod(Context mContext, CatalogueVoucher catalogueVoucher, AddToPlannerCallback addToPlannerCallback) {
        String param = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>0</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(mContext, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:ObjCatalogueDetails>\n" +
                "               <arok2:CatogoryId>" + catalogueVoucher.getCategoryId() + "</arok2:CatogoryId>\n" +
                "                <arok2:CashValue>" + catalogueVoucher.getRedeemablePoint() + "</arok2:CashValue>\n" +
                "               <arok2:CatalogueId>" + catalogueVoucher.getCatalogueId() + "</arok2:CatalogueId>\n" +
                "            </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(mContext, param,
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueDetails",
                "https://loyalty-api.example/CustomerMobileServives.svc", "", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean isConnected, String requestPath, String responseMsg) throws ParserConfigurationException, IOException, SAXException {
                if (isConnected) {
                    DocumentBuilderFactory documentBuilderFactory;
                    DocumentBuilder documentBuilder;
                    Document document;
                    documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    document = documentBuilder.parse(new ByteArrayInputStream(responseMsg.getBytes()));
                    // 1~exist in any letter case counts as success with the already-exists string;
                    // any other ReturnMessage must be a whole integer, where a value above 0 means
                    // added, e.g. 12 succeeds while 0 or -1 fails.
                    String returnMessage = document.getElementsByTagName("ReturnMessage").item(0).getTextContent();
                    if (returnMessage.equalsIgnoreCase("1~exist")) {
                        addToPlannerCallback.onAddToPlannerResponse(true, mContext.getResources().getString(R.string.voucher_already_exist));
                    } else {
                        if (Integer.parseInt(document.getElementsByTagName("ReturnMessage").item(0).getTextContent()) > 0) {
                            addToPlannerCallback.onAddToPlannerResponse(true, "");
                        } else {
                            addToPlannerCallback.onAddToPlannerResponse(false, "");
                        }
                    }
                } else {
                    addToPlannerCallback.onAddToPlannerResponse(false, "");
                }
            }

            @Override
            public void onSoapConnectFailure(Boolean isFailed, String requestPath, String errorMsg) {
                // Transport errors are reported as a plain failure; errorMsg is not forwarded.
                addToPlannerCallback.onAddToPlannerResponse(false, "");
            }
        });
        baseSoapConnector.getClientConnect();
    }

    /**
     * Requests a bank transfer of redeemptionPoint points, escaped with xmlText and sent as
     * NoOfPointsDebit; the customer id fills both ActorId and CustomerUserID. It posts through
     * BaseSoapClientAsyncTask, whose constructor takes the URL before the SOAP action and
     * envelope, the reverse of BaseSoapConnector's order.
     */
    public void submitBankTransfer(Context mContext, String redeemptionPoint, SubmitBankTransfer submitBankTransfer) {
        this.context = mContext;
        // The handler below refers to the method parameter, which shadows this field, so the reply
        // goes to the callback passed in this call even if another transfer replaces the field
        // meanwhile.
        this.submitBankTransfer = submitBankTransfer;
        String param = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCatalogueRedemptionDetails>\n" +
                "         <arok:ObjCatalogueSaveRequest>\n" +
                "            <arok1:ActionType>4</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(mContext, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:CustomerUserID>" + AppController.getInstance().sharedRetrive(mContext, "CUSTOMERID") + "</arok2:CustomerUserID>\n" +
                "            <arok2:ObjCatalogueDetails>\n" +
                "               <arok2:CatalogueId>5</arok2:CatalogueId>\n" +
                "               <arok2:DomainName>SKLP</arok2:DomainName>\n" +
                "               <arok2:NoOfPointsDebit>" + xmlText(redeemptionPoint) + "</arok2:NoOfPointsDebit>\n" +
                "               <arok2:RedemptionTypeId>5</arok2:RedemptionTypeId>\n" +
                "            </arok2:ObjCatalogueDetails>\n" +
                "            <arok2:SourceMode>6</arok2:SourceMode>\n" +
                "            <arok2:TransferMode>2</arok2:TransferMode>\n" +
                "         </arok:ObjCatalogueSaveRequest>\n" +
                "      </arok:SaveCatalogueRedemptionDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(mContext, "https://loyalty-api.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SaveCatalogueRedemptionDetails",
                param, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean executed, String response) throws ParserConfigurationException, IOException, SAXException {
                if (executed) {
                    DocumentBuilderFactory documentBuilderFactory;
                    DocumentBuilder documentBuilder;
                    Document document;
                    documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                    String issuanceMessage = null;
                    try {
                        // A missing ReturnMessage ends the handling here with the generic
                        // try-again string resource.
                        issuanceMessage = document.getElementsByTagName("ReturnMessage").item(0).getTextContent();
                        // Logs the raw message at error level under the tag VALUE.
                        Log.e("VALUE","VALUE "+issuanceMessage);
                    } catch (Exception e) {
                        submitBankTransfer.onSubmitBankTransferData(false, mContext.getResources().getString(R.string.something_went_wrong_please_try_again_after_some_time));
                        return;
                    }
                    // This exact text, compared case-sensitively, is shown to the user as it is.
                    if (issuanceMessage.equals( "BANK ACCOUNT NOT VERIFIED" )){
                        submitBankTransfer.onSubmitBankTransferData(false, issuanceMessage);
                        return;
                    }
                    // The status code is the part after the first '-'
                    if (issuanceMessage == null) {
                        submitBankTransfer.onSubmitBankTransferData(false, "Transfer failed!!");
                    } else if (!(issuanceMessage.equals("-1")) && issuanceMessage.split("-")[1].equals("00")) {
                        // Codes 00, 01 and 02 map to a deactivated member, PAN verification
                        // pending and PAN rejected; the code is the text between the first and
                        // second hyphen.
                        submitBankTransfer.onSubmitBankTransferData(false, "Member is de-activated!");
                    } else if (!(issuanceMessage.equals("-1")) && issuanceMessage.split("-")[1].equals("01")) {
                        submitBankTransfer.onSubmitBankTransferData(false, "Your PAN details verification is Pending!");
                    } else if (!(issuanceMessage.equals("-1")) && issuanceMessage.split("-")[1].equals("02")) {
                        submitBankTransfer.onSubmitBankTransferData(false, "Your PAN Details are Rejected!");
                    } else if (!(issuanceMessage.equals("-1")) && issuanceMessage.split("~")[0].equals("-1")) {
                        // Catches messages beginning -1~, e.g. -1~X: its hyphen part 1~X matches
                        // none of the earlier codes, and the part before the first tilde is -1.
                        submitBankTransfer.onSubmitBankTransferData(false, "Something went wrong, please try again later.");
                    } else if (!(issuanceMessage.equals("-1")) && issuanceMessage.split("-")[1].equals("000")) {
                        submitBankTransfer.onSubmitBankTransferData(false, "Unfortunately your redemption has not been completed. Your points redeemed will be reinstated shortly. Please try again later once\n");
                    } else {
                        // As with redemption, the bare -1 is excluded because its hyphen part
                        // would parse as 1; a part that parses above 0, e.g. T9-42, is success,
                        // and the full ReturnMessage is returned.
                        if (!(issuanceMessage.equals("-1")) && Integer.parseInt(issuanceMessage.split("-")[1]) > 0) {
                            submitBankTransfer.onSubmitBankTransferData(true, document.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                        } else {
                            submitBankTransfer.onSubmitBankTransferData(false, "");
                        }
                    }

                } else {
                    // executed false is reported as failure with an empty message.
                    submitBankTransfer.onSubmitBankTransferData(false, "");
                }
            }

            @Override
            public void onFailure(Boolean failure, String errorMsg) {
                // Task failure passes a null message rather than an empty one, so the callback
                // must handle null.
                submitBankTransfer.onSubmitBankTransferData(false, null);
            }
        }).execute();
    }

    /**
     * Receives a page of vouchers and the product-code to fixed-points map; either may be null,
     * and errorMsg is empty unless the transport failed.
     */
    public interface VoucherListingCallback {
        void getVoucherCatalogueDetails(ArrayList<CatalogueVoucher> mCatalogueVoucherList, Map<String, ArrayList<String>> cataloguePointMap, String errorMsg);
    }

    /**
     * isSuccess true carries the server's ReturnMessage; false carries a user-facing reason, an
     * empty string or the connector's error.
     */
    public interface VoucherRedeemCallback {
        void onRedeemVoucher(Boolean isSuccess, String errorMsg);
    }

    /**
     * Success only when the server's Result is exactly 1; errorMsg is empty except on transport
     * failure.
     */
    public interface ResetPasswordDialogCallback {
        void onResetPasswordResponse(Boolean isSuccess, String errorMsg);
    }

    /**
     * fileName is the text after ~ in ReturnMessage on success and empty otherwise.
     */
    public interface ProfilePhotoUpdateCallback {
        void onProfilePhotoUpdateResponse(Boolean isSuccess, String fileName, String errorMsg);
    }

    /**
     * A true result may carry the already-exists message; check msg to tell a new addition from a
     * duplicate.
     */
    public interface AddToPlannerCallback {
        void onAddToPlannerResponse(Boolean isSuccess, String msg);
    }

    /**
     * msg is the full ReturnMessage on success; on failure it is a reason, an empty string, or
     * null when the task itself failed.
     */
    public interface SubmitBankTransfer {
        void onSubmitBankTransferData(Boolean transferSuccess, String msg);
    }
}
