/*
 * Builds SOAP requests for the loyalty service (rewards, gift-card and catalogue redemptions,
 * catalogue product detail, earning and claim history, attribute list, claim products, claim and
 * invoice submission) and turns the XML replies into model objects. Each public request method
 * builds or receives an envelope and sends it to the same service endpoint through
 * BaseSoapClientAsyncTask or, for earning history, BaseSoapConnector. The reply arrives in an
 * onSuccess or onFailure handler, which parses it with DOM by prefixed tag name. It then reports
 * Constants.SUCCESS with a list or object, or Constants.FAILURE, usually with null, to the
 * caller's callback interface.
 */
package com.mitalix.skippercustomer.ui.Transactions;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.CatalogoueRedemptions;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.model.pojo.Redeemptions;
import com.mitalix.skippercustomer.model.pojo.Rewards;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.CommonSpinner;
import com.mitalix.skippercustomer.ui.myClaims.ClaimProducts;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.BaseSoapConnector;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Singleton that builds SOAP envelopes for the loyalty service, parses the XML replies with DOM
 * and hands model lists back through callbacks. The three transaction requests store the context,
 * transactionType and callback in fields, and each reply is handled by a copy of them taken when
 * its request is sent. The other requests each use their own anonymous callback and leave those
 * fields untouched.
 */
public class TransactionController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {
    /**
     * Holds the single shared instance, created lazily by getInstance; the handler copies made in
     * replyHandler are separate instances and are never stored here.
     */
    public static TransactionController transactionController;
    Context context;
    /**
     * Selects the branch of onSuccess and onFailure; on a handler copy the reward and redemption
     * branches set it to 0 once they match.
     */
    Integer transactionType;
    /**
     * Each callback field is overwritten only by its own request method, so a field may still hold
     * a callback from an earlier call of a different kind; replyHandler copies all three, and
     * transactionType decides which one is used.
     */
    CatalogoueTranscationCallBack catalogoueTranscationCallBack;
    RedemtionTranscationCallBack redemtionTranscationCallBack;
    RewardTranscationCallBack rewardTranscationCallBack;

    /**
     * Synchronized so that two threads calling this for the first time end up with one shared
     * instance rather than two.
     */
    public static synchronized TransactionController getInstance() {
        if (transactionController == null) {
            transactionController = new TransactionController();
        }
        return transactionController;
    }

    // Builds a parser that rejects DOCTYPE declarations where the platform parser supports it.
    private static DocumentBuilder newSecureDocumentBuilder() throws ParserConfigurationException {
        // A fresh factory per call, so the feature set below applies only to this builder and no
        // parser configuration is shared between replies.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // setFeature throws ParserConfigurationException when the parser does not know the
            // feature; catching it lets the builder still be created, just without that
            // restriction.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        // The factory is left at its default of not being namespace-aware, which is why the
        // handlers can look up elements by their literal prefixed names such as "a:Amount".
        return factory.newDocumentBuilder();
    }

    // Escapes XML special characters in user-entered values; null stays null.
    private static String escapeXml(String value) {
        // TextUtils.htmlEncode also turns < and > into entities, so "1<2" is sent as "1&lt;2" and
        // cannot open a new element.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Stores the callback and type before starting the task, because the reply's handler is copied
     * from the fields.
     */
    public void getRewardsTransactionDetails(Context context, Integer transactionType, String xmlData, RewardTranscationCallBack rewardTranscationCallBack) {
        // These three assignments must come before replyHandler() on the next call, because it
        // copies whatever the fields hold at that moment.
        this.rewardTranscationCallBack = rewardTranscationCallBack;
        this.transactionType = transactionType;
        this.context = context;
        // The task gets the handler copy, not this singleton, so its replies read the copy's
        // fields; xmlData is sent unchanged, so the caller supplies the whole envelope.
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetRewardTransactionDetailsMobileApp", xmlData, replyHandler());
        baseSoapClientAsyncTask.execute();
    }

    public void getRedemptionDetails(Context context, Integer transactionType, String xmlData, RedemtionTranscationCallBack redemtionTranscationCallBack) {
        // Same sequence as the rewards request: store the callback, type and context, then copy
        // them into the task's handler.
        this.redemtionTranscationCallBack = redemtionTranscationCallBack;
        this.transactionType = transactionType;
        this.context = context;
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetCustomerRedemptionDetailsMobileApp", xmlData, replyHandler());
        baseSoapClientAsyncTask.execute();
    }


    public void getCatalogoueRedemptionDetails(Context context, Integer transactionType, String xmlData, CatalogoueTranscationCallBack catalogoueTranscationCallBack) {
        this.catalogoueTranscationCallBack = catalogoueTranscationCallBack;
        this.transactionType = transactionType;
        this.context = context;
        // Uses the same SOAP action as getRedemptionProductDetails, but this reply is read for
        // a:CatalogueRedemReqMobileApiJson elements instead of a:Catalogue.
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueDetails", xmlData, replyHandler());
        baseSoapClientAsyncTask.execute();
    }

    /**
     * A copy of the type and callbacks just stored, so the reply to this request is routed by them
     * even when another request sets the fields before it arrives.
     */
    private TransactionController replyHandler() {
        // Created with new rather than getInstance, so the copy has its own fields that later
        // requests on the singleton cannot change.
        TransactionController request = new TransactionController();
        request.context = context;
        request.transactionType = transactionType;
        request.rewardTranscationCallBack = rewardTranscationCallBack;
        request.redemtionTranscationCallBack = redemtionTranscationCallBack;
        request.catalogoueTranscationCallBack = catalogoueTranscationCallBack;
        return request;
    }

    /**
     * Dispatches on the transactionType of the request this reply answers (see replyHandler).
     */
    @Override
    public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilder dBuilder = newSecureDocumentBuilder();
        // soapResponse.getBytes() uses the platform default charset; a parse failure is thrown out
        // of onSuccess and does not reach any callback.
        Document doc = dBuilder.parse(new ByteArrayInputStream(soapResponse.getBytes()));
        if (transactionType == Constants.REWARDS_TYPE) {
            // Clears the type on this handler copy only; the singleton keeps the value last passed
            // in.
            transactionType = 0;
            ArrayList<Rewards> rewardsArrayList = new ArrayList<>();
            // Matching is on the literal qualified name, so these lookups find nothing if the
            // reply uses a prefix other than "a".
            NodeList nList = doc.getElementsByTagName("a:RewardTransaction");
            // A reply with no records is reported as FAILURE with a null list, not SUCCESS with an
            // empty list, so callers cannot tell "no rewards" from a failed call.
            if (nList.getLength() < 1) {
                rewardTranscationCallBack.rewardTransactionServiceResponse(Constants.FAILURE, null);
                return;
            }
            for (int temp = 0; temp < nList.getLength(); temp++) {
                Rewards rewards = new Rewards();
                Element eElement = (Element) nList.item(temp);
                // A missing child tag makes item(0) null and throws NullPointerException, and a
                // non-numeric amount throws NumberFormatException; either ends parsing, and no
                // callback is made for this reply.
                rewards.setAmount(Double.parseDouble(eElement.getElementsByTagName("a:Amount").item(0).getTextContent()));
                rewards.setInvoiceNo(eElement.getElementsByTagName("a:InvoiceNo").item(0).getTextContent());
                rewards.setCurrencyName(eElement.getElementsByTagName("a:CurrencyName").item(0).getTextContent());
                rewards.setLocationName(eElement.getElementsByTagName("a:LocationName").item(0).getTextContent());
                rewards.setLoyaltyId(eElement.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());
                // Parsed as an int, so a value such as "12.5" throws here and stops the whole
                // list.
                rewards.setRewardPoint(Integer.parseInt(eElement.getElementsByTagName("a:RewardPoints").item(0).getTextContent()));
                rewards.setTransactionType(eElement.getElementsByTagName("a:TransactionType").item(0).getTextContent());
                rewards.setBonusname(eElement.getElementsByTagName("a:BonusName").item(0).getTextContent());
                rewards.setTransactionDate(eElement.getElementsByTagName("a:TranDate").item(0).getTextContent());
                rewards.setMerchantName(eElement.getElementsByTagName("a:MerchantName").item(0).getTextContent());

                rewardsArrayList.add(rewards);
            }
            // Records are delivered in document order, one Rewards object per a:RewardTransaction
            // element.
            rewardTranscationCallBack.rewardTransactionServiceResponse(Constants.SUCCESS, rewardsArrayList);
        } else if (transactionType == Constants.REDEMPTION_TYPE) {
            transactionType = 0;
            ArrayList<Redeemptions> redeemptionsArrayList = new ArrayList<>();
            // Redemptions come from a:GiftCardIssue elements; each needs all four child tags read
            // below, or the loop throws.
            NodeList nList = doc.getElementsByTagName("a:GiftCardIssue");
            if (nList.getLength() < 1) {
                redemtionTranscationCallBack.redemptionTransactionServiceResponse(Constants.FAILURE, null);
                return;
            }
            for (int temp = 0; temp < nList.getLength(); temp++) {
                Redeemptions redeemptions = new Redeemptions();
                Element eElement = (Element) nList.item(temp);
                redeemptions.setAmountName(eElement.getElementsByTagName("a:Name").item(0).getTextContent());
                redeemptions.setLocationName(eElement.getElementsByTagName("a:LocationName").item(0).getTextContent());
                // The a:Amount text goes into the reward-point field as a string, unparsed, so any
                // text is accepted here.
                redeemptions.setRewardPoint(eElement.getElementsByTagName("a:Amount").item(0).getTextContent());
                redeemptions.setTransactionDate(eElement.getElementsByTagName("a:Transactiondate").item(0).getTextContent());
                redeemptionsArrayList.add(redeemptions);
            }
            redemtionTranscationCallBack.redemptionTransactionServiceResponse(Constants.SUCCESS, redeemptionsArrayList);
        } else if (transactionType == Constants.CATALOG_REDEMPTION_TYPE) {
            ArrayList<CatalogoueRedemptions> catalogoueRedemptionsArrayList = new ArrayList<>();
            // Unlike the two branches above, this one leaves transactionType unchanged on the
            // handler copy.
            NodeList nList = doc.getElementsByTagName("a:CatalogueRedemReqMobileApiJson");
            if (nList.getLength() < 1) {
                catalogoueTranscationCallBack.catalogoueTransactionServiceResponse(Constants.FAILURE, null);
                return;
            }
            for (int temp = 0; temp < nList.getLength(); temp++) {
                CatalogoueRedemptions catalogoueRedemptions = new CatalogoueRedemptions();
                Element eElement = (Element) nList.item(temp);

                // RedemptionId and CatalogueId are parsed as ints, so an empty or decimal value
                // throws and stops the whole list.
                catalogoueRedemptions.setRedemptionNumber(Integer.parseInt(eElement.getElementsByTagName("a:RedemptionId").item(0).getTextContent()));
                catalogoueRedemptions.setRedemptionDate(eElement.getElementsByTagName("a:JRedemptionDate").item(0).getTextContent());
                catalogoueRedemptions.setMerchantName(eElement.getElementsByTagName("a:MerchantName").item(0).getTextContent());
                catalogoueRedemptions.setCatalogueId(Integer.parseInt(eElement.getElementsByTagName("a:CatalogueId").item(0).getTextContent()));
                catalogoueRedemptions.setLoyaltyId(eElement.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());
                // The redemption reference number is stored as the redemption info text.
                catalogoueRedemptions.setRedemptionInfo(eElement.getElementsByTagName("a:RedemptionRefno").item(0).getTextContent());
                catalogoueRedemptions.setStatus(eElement.getElementsByTagName("a:Status").item(0).getTextContent());
                catalogoueRedemptions.setProductCode(eElement.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                catalogoueRedemptions.setProductName(eElement.getElementsByTagName("a:ProductName").item(0).getTextContent());
                // RedemptionPoints is read twice: here as raw text, and below parsed to an int for
                // the redeemed points.
                catalogoueRedemptions.setRedemptionPoint(eElement.getElementsByTagName("a:RedemptionPoints").item(0).getTextContent());
                // tagText returns "" for a missing tag, which is fine for the category name, but
                // Integer.parseInt("") on the next two lines still throws when Quantity or
                // RedemptionType is absent.
                catalogoueRedemptions.setCategoryName(tagText(eElement,"a:CategoryName"));
                catalogoueRedemptions.setQuantity(Integer.parseInt(tagText(eElement,"a:Quantity")));
                catalogoueRedemptions.setCatalogueType(Integer.parseInt(tagText(eElement,"a:RedemptionType")));
                // Parsed as a double, so "0" and "12.5" are both accepted; a missing tag still
                // throws.
                catalogoueRedemptions.setApplicableTds(Double.parseDouble(eElement.getElementsByTagName("a:ApplicableTds").item(0).getTextContent()));
                catalogoueRedemptions.settDSPercentage(eElement.getElementsByTagName("a:TDSPercentage").item(0).getTextContent());
                catalogoueRedemptions.setTdsstatus(eElement.getElementsByTagName("a:TdsProcessedStatus").item(0).getTextContent());
                // Same text as the redemption point string above; a value like "100.0" is accepted
                // there but throws NumberFormatException here.
                catalogoueRedemptions.setRedeemedPoints(Integer.parseInt(eElement.getElementsByTagName("a:RedemptionPoints").item(0).getTextContent()));

                catalogoueRedemptionsArrayList.add(catalogoueRedemptions);
            }
            catalogoueTranscationCallBack.catalogoueTransactionServiceResponse(Constants.SUCCESS, catalogoueRedemptionsArrayList);
        }
    }

    @Override
    public void onFailure(Boolean status, String error) {
        Log.d(getClass().getSimpleName(), error);
        // Anything that is neither the rewards nor the redemption type, including 0, is reported
        // to the catalogue callback.
        if (transactionType == Constants.REWARDS_TYPE) {
            rewardTranscationCallBack.rewardTransactionServiceResponse(Constants.FAILURE, null);
        } else if (transactionType == Constants.REDEMPTION_TYPE) {
            redemtionTranscationCallBack.redemptionTransactionServiceResponse(Constants.FAILURE, null);
        } else {
            catalogoueTranscationCallBack.catalogoueTransactionServiceResponse(Constants.FAILURE, null);
        }
    }

    /**
     * Returns the text of the first descendant with that tag name; any exception, such as the
     * NullPointerException from item(0) when the tag is absent, turns into "". Example: an element
     * without a:CategoryName gives "".
     */
    public String tagText(Element eElement, String key) {
        try {
            return eElement.getElementsByTagName(key).item(0).getTextContent();
        } catch (Exception e) {
            return "";
        }


    }

    /**
     * status is Constants.SUCCESS with a list of at least one entry, or Constants.FAILURE with
     * null.
     */
    public interface RewardTranscationCallBack {
        void rewardTransactionServiceResponse(Boolean status, ArrayList<Rewards> rewardsArrayList);
    }

    public interface RedemtionTranscationCallBack {
        void redemptionTransactionServiceResponse(Boolean status, ArrayList<Redeemptions> redeemptionsArrayList);
    }

    public interface CatalogoueTranscationCallBack {
        void catalogoueTransactionServiceResponse(Boolean status, ArrayList<CatalogoueRedemptions> catalogoueRedemptionsArrayList);
    }

    /**
     * Receives the parsed product on success, or FAILURE with null when the request itself fails.
     */
    public interface GetProductDetails {
        void getRedempDetails(Boolean status, Products product);
    }

    /**
     * Uses its own anonymous handler and leaves the shared fields unchanged, so it can run
     * alongside the three transaction requests without affecting their routing.
     */
    public void getRedemptionProductDetails(final Context context, String xmlData, final GetProductDetails productDetails) {
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueDetails", xmlData, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder dBuilder = newSecureDocumentBuilder();
                Document doc = dBuilder.parse(new ByteArrayInputStream(soapResponse.getBytes()));
                NodeList nList = doc.getElementsByTagName("a:Catalogue");
                // Only the first a:Catalogue element is read; with none, eElement is null, the
                // next lookup throws, and productDetails is never called.
                Element eElement = (Element) nList.item(0);
                Products products = new Products();
                products.setCashPayment(Integer.parseInt(eElement.getElementsByTagName("a:TotalCash").item(0).getTextContent()));
                products.setCat_id(Integer.parseInt(eElement.getElementsByTagName("a:CatalogueId").item(0).getTextContent()));
                // PointsRequired fills both points and net_point, so the two start out equal.
                products.setPoints(Double.parseDouble(eElement.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                products.setNet_point(Double.parseDouble(eElement.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                products.setProduct_image(eElement.getElementsByTagName("a:ProductImage").item(0).getTextContent());
                products.setProduct_name(eElement.getElementsByTagName("a:ProductName").item(0).getTextContent());
                products.setPlanner(Boolean.parseBoolean(eElement.getElementsByTagName("a:IsPlanner").item(0).getTextContent()));
                products.setCategory_name(eElement.getElementsByTagName("a:CatogoryName").item(0).getTextContent());
                products.setMerchant_name(eElement.getElementsByTagName("a:MerchantName").item(0).getTextContent());
                products.setDelivery_type(eElement.getElementsByTagName("a:DeliveryType").item(0).getTextContent());
                products.setProduct_code(eElement.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                products.setProduct_desc(eElement.getElementsByTagName("a:ProductDesc").item(0).getTextContent());
                products.setTc(eElement.getElementsByTagName("a:TermsCondition").item(0).getTextContent());
                products.setVender_name(eElement.getElementsByTagName("a:VendorName").item(0).getTextContent());
                // Quantity is not read from the reply; it always starts at 0.
                products.setQuantity(0);
                products.setVender_id(Integer.parseInt(eElement.getElementsByTagName("a:VendorId").item(0).getTextContent()));
                // The raw date text is passed through AppController's dateAPIFormat before it is
                // stored.
                products.setRedem_date(AppController.getInstance().dateAPIFormat(eElement.getElementsByTagName("a:RedemptionDate").item(0).getTextContent()));
                productDetails.getRedempDetails(Constants.SUCCESS, products);
            }

            @Override
            public void onFailure(Boolean status, String error) {
                productDetails.getRedempDetails(Constants.FAILURE, null);
            }
        });
        baseSoapClientAsyncTask.execute();
    }


    /**
     * Delivers the parsed earning or claim history; status FAILURE comes with a null list.
     */
    public interface EarnTranscationCallBack {
        void EarnTransactionServiceResponse(Boolean status, ArrayList<Rewards> rewardsArrayList);
    }


    /**
     * fromDate and toDate are only sent as a pair: with fromDate "2" and toDate "" neither date
     * goes out. PageSize is only sent when both pageSize and pageNo are non-zero, while StartIndex
     * is always sent as pageNo. id chooses whether Amount is read from each record.
     */
    public void earningTransactions(final Context context, String actionType, String fromDate, String toDate, int status, int pageSize, int pageNo, int id, EarnTranscationCallBack earnTranscationCallBack) {
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">" +
                "<soapenv:Header/>\n" +
                "<soapenv:Body>\n" +
                "          <arok:BindAssessmentRequestDetails> \n" +
                "             <arok:ObjCustomerRetrieveRequest>\n" +
                "<arok1:ActionType>" + actionType + "</arok1:ActionType>\n" +
                "         <arok1:ActiveStatus>" + status + "</arok1:ActiveStatus>\n";
        // The appends are split around SalesPersonId so that the elements stay in alphabetical
        // order: ActionType, ActiveStatus, FromDate, PageSize, SalesPersonId, StartIndex, ToDate.
        if (!fromDate.isEmpty() && !toDate.isEmpty()) {
            soapRequest += "   <arok1:FromDate>" + fromDate + "</arok1:FromDate>\n";
        }
        if (pageSize != 0 && pageNo != 0) {
            soapRequest += "           <arok1:PageSize>" + pageSize + "</arok1:PageSize> \n";
        }

        // SalesPersonId is the loyalty id of the user stored under LOGIN_USER_DETAILS, rebuilt
        // through convertStringToObject when this request is built.
        soapRequest += "        <arok1:SalesPersonId>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getLoyaltyId() + "</arok1:SalesPersonId>\n" +
                "          <arok1:StartIndex>" + pageNo + "</arok1:StartIndex>\n";

        if (!fromDate.isEmpty() && !toDate.isEmpty()) {
            soapRequest += "            <arok1:ToDate>" + toDate + "</arok1:ToDate>\n";
        }

        soapRequest += "             </arok:ObjCustomerRetrieveRequest>\n" +
                "          </arok:BindAssessmentRequestDetails>\n" +
                "       </soapenv:Body></soapenv:Envelope>";

        // Sent through BaseSoapConnector, not the async task; note its argument order of envelope,
        // action, then endpoint, and that the callback also receives the request text.
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, soapRequest, "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/BindAssessmentRequestDetails", "https://loyalty-api.example/CustomerMobileServives.svc", "", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean status, String request, String soapResponse) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilder dBuilder = newSecureDocumentBuilder();
                Document doc = dBuilder.parse(new ByteArrayInputStream(soapResponse.getBytes()));
                ArrayList<Rewards> rewardsArrayList = new ArrayList<>();
                // An empty result is reported as FAILURE with a null list, the same as a transport
                // failure.
                NodeList nList = doc.getElementsByTagName("a:CustomerClaimBasicInfoJson");
                if (nList.getLength() < 1) {
                    earnTranscationCallBack.EarnTransactionServiceResponse(Constants.FAILURE, null);
                    return;
                }
                for (int temp = 0; temp < nList.getLength(); temp++) {
                    Rewards rewards = new Rewards();
                    Element eElement = (Element) nList.item(temp);
                    // In this response every field except Amount is optional; tagText
                    // yields "" for a missing tag.
                    rewards.setInvoiceNo(tagText(eElement, "a:InvoiceNo"));
                    try {
                        // Parsing is wrapped because tagText gives "" for a missing tag; both ""
                        // and a decimal such as "12.5" fall to the catch and become 0.
                        rewards.setRewardPoint(Integer.parseInt(tagText(eElement, "a:CreditedPoint")));
                    } catch (Exception e) {
                        rewards.setRewardPoint(0);
                    }
                    rewards.setProductName(tagText(eElement, "a:ProductName"));
                    // The a:InvoiceDate text goes into transactionDate, while a:TrxnDate below
                    // goes into invoiceDate.
                    rewards.setTransactionDate(tagText(eElement, "a:InvoiceDate"));
                    rewards.setQty(tagText(eElement, "a:Quantity"));
                    rewards.setStatus(tagText(eElement, "a:Status"));
                    rewards.setBy(tagText(eElement, "a:ApprovedBy"));
                    rewards.setRemarks(tagText(eElement, "a:Remarks"));
                    rewards.setRetilerName(tagText(eElement, "a:RequestTo"));
                    // Amount is read only when id is 1; for any other id it is never set. It is
                    // read directly rather than through tagText, so with id 1 a missing a:Amount
                    // throws and ends the loop.
                    if (id == 1) {
                        rewards.setAmount(Double.parseDouble(eElement.getElementsByTagName("a:Amount").item(0).getTextContent()));
                    }
                    rewards.setInvoiceDate(tagText(eElement, "a:TrxnDate"));
                    rewards.setRewardValue(tagText(eElement, "a:RewardValue"));

                    rewardsArrayList.add(rewards);
                }
                earnTranscationCallBack.EarnTransactionServiceResponse(Constants.SUCCESS, rewardsArrayList);
            }

            @Override
            public void onSoapConnectFailure(Boolean status, String request, String error) {
                // Transport failure and an empty result give the caller the same FAILURE with a
                // null list.
                earnTranscationCallBack.EarnTransactionServiceResponse(Constants.FAILURE, null);
            }
        });
        baseSoapConnector.getClientConnect();
    }


    public interface AttributesCallback {
        void getAttributesResponse(Boolean status, ArrayList<CommonSpinner> spinnerArrayList);
    }

    /**
     * The ActorId is the stored CUSTOMERID, read from shared storage when the envelope is built.
     */
    public void getAttributeDetailsMobileApp(final Context context, AttributesCallback attributesCallback) {
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetAttributeDetailsMobileApp>\n" +
                "         <arok:objAttributesRetrieveRequest>\n" +
                "            <arok1:ActionType>31</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "          </arok:objAttributesRetrieveRequest>\n" +
                "      </arok:GetAttributeDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetAttributeDetailsMobileApp", soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilder dBuilder = newSecureDocumentBuilder();
                Document doc = dBuilder.parse(new ByteArrayInputStream(soapResponse.getBytes()));
                NodeList nodeList = doc.getElementsByTagName("a:Attributes");
                if (nodeList.getLength() > 0) {
                    ArrayList<CommonSpinner> spinnerArrayList = new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element element = (Element) nodeList.item(i);
                        // AttributeId must be an integer; a missing tag or non-numeric id throws
                        // and stops the list.
                        Integer id = Integer.parseInt(element.getElementsByTagName("a:AttributeId").item(0).getTextContent());
                        String name = element.getElementsByTagName("a:AttributeValue").item(0).getTextContent();
                        CommonSpinner commonSpinner = new CommonSpinner();
                        commonSpinner.setName(name);
                        commonSpinner.setId(id);
                        spinnerArrayList.add(commonSpinner);
                    }
                    // The placeholder is added after the loop at index 0, so with 2 attributes the
                    // list has 3 entries and index 0 has id -1.
                    CommonSpinner commonSpinner = new CommonSpinner();
                    commonSpinner.setName(context.getResources().getString(R.string.select_retailer));
                    commonSpinner.setId(-1);
                    spinnerArrayList.add(0, commonSpinner);
                    attributesCallback.getAttributesResponse(Constants.SUCCESS, spinnerArrayList);
                } else {
                    // A reply with no a:Attributes entries gives FAILURE with null, while a
                    // transport failure below gives FAILURE with a one-entry placeholder list.
                    attributesCallback.getAttributesResponse(Constants.FAILURE, null);
                }
            }

            @Override
            public void onFailure(Boolean status, String error) {
                // Even on failure the caller gets a list holding just the placeholder entry with
                // id -1, so a spinner built from it still has one item.
                ArrayList<CommonSpinner> spinnerArrayList = new ArrayList<>();
                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName(context.getResources().getString(R.string.select_retailer));
                commonSpinner.setId(-1);
                spinnerArrayList.add(0, commonSpinner);
                attributesCallback.getAttributesResponse(Constants.FAILURE, spinnerArrayList);
            }
        });
        baseSoapClientAsyncTask.execute();

    }

    /**
     * getClaimProducts reports only through getClaimProductDetails, and submitClaimProducts only
     * through onSubmitProductDetails, so each caller uses one of the two methods.
     */
    public interface GetClaimProductDetails {
        void getClaimProductDetails(Boolean status, ArrayList<ClaimProducts> claimProductsArrayList);

        void onSubmitProductDetails(Boolean status, String msg);
    }

    /**
     * The envelope has no user data; it sends only the fixed ActionType, so every call asks for
     * the same product list.
     */
    public void getClaimProducts(final Context context, final GetClaimProductDetails claimProductDetails) {
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:BindProductDetails>\n" +
                "         <arok:objProductRetriveRequest> \n" +
                "            <arok2:ProductDetails>\n" +
                "               <arok1:ActionType>11</arok1:ActionType>\n" +
                "            </arok2:ProductDetails>\n" +
                "         </arok:objProductRetriveRequest>\n" +
                "      </arok:BindProductDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/BindProductDetails", soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilder dBuilder = newSecureDocumentBuilder();
                Document doc = dBuilder.parse(new ByteArrayInputStream(soapResponse.getBytes()));
                NodeList nodeList = doc.getElementsByTagName("a:ProductApi");

                if (nodeList.getLength() > 0) {

                    ArrayList<ClaimProducts> claimProductsArrayList = new ArrayList<>();

                    for (int index = 0; index < nodeList.getLength(); index++) {

                        Element element = (Element) nodeList.item(index);

                        ClaimProducts claimProducts = new ClaimProducts();
                        // All six fields are stored as strings without parsing, but each tag must
                        // be present or item(0) is null and the loop throws.
                        claimProducts.setProductId(element.getElementsByTagName("a:ProductId").item(0).getTextContent());
                        claimProducts.setPoints(element.getElementsByTagName("a:Points").item(0).getTextContent());
                        claimProducts.setProductCategory(element.getElementsByTagName("a:CategoryName").item(0).getTextContent());
                        claimProducts.setProductCode(element.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                        claimProducts.setProductImage(element.getElementsByTagName("a:ProductImg").item(0).getTextContent());
                        claimProducts.setProductName(element.getElementsByTagName("a:ProductName").item(0).getTextContent());
                        claimProductsArrayList.add(claimProducts);
                    }

                    claimProductDetails.getClaimProductDetails(Constants.SUCCESS, claimProductsArrayList);
                } else {
                    claimProductDetails.getClaimProductDetails(Constants.FAILURE, null);
                }
            }

            @Override
            public void onFailure(Boolean status, String error) {
                claimProductDetails.getClaimProductDetails(Constants.FAILURE, null);
            }
        });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Adds one Product element per list entry, using its code and getProductQuantity; an empty
     * list sends an empty ProductSaveDetailList.
     */
    public void submitClaimProducts(final Context context, String retailerId, ArrayList<ClaimProducts> claimProductsArrayList, final GetClaimProductDetails claimProductDetails) {
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:SavePurchaseRequest>\n" +
                "         <arok:objProdSaveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:ProductSaveDetailList>\n";

        // The list is only read here, so its size and order set the order of the Product elements
        // in the request.
        for (int index = 0; index < claimProductsArrayList.size(); index++) {
            soapRequest += "               <arok2:Product>\n" +
                    "                  <arok2:ProductCode>" + claimProductsArrayList.get(index).getProductCode() + "</arok2:ProductCode>\n" +
                    "                  <arok2:Quantity>" + claimProductsArrayList.get(index).getProductQuantity() + "</arok2:Quantity>\n" +
                    "                  </arok2:Product>\n";
        }

        soapRequest += "            </arok2:ProductSaveDetailList>\n" +
                "            <arok2:RitailerId>" + retailerId + "</arok2:RitailerId>\n" +
                "            <arok2:SourceDevice>" + Constants.SOURCE_TYPE_ANDROID + "</arok2:SourceDevice>\n" +
                "         </arok:objProdSaveRequest>\n" +
                "      </arok:SavePurchaseRequest>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SavePurchaseRequest", soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilder dBuilder = newSecureDocumentBuilder();
                Document doc = dBuilder.parse(new ByteArrayInputStream(soapResponse.getBytes()));
                NodeList nodeList = doc.getElementsByTagName("a:ReturnMessage");

                // Only the text before the first "~" is compared: "1~Saved" counts as success and
                // "0~Error" as failure. The server text after "~" is dropped in favour of the
                // messages below. A reply without a:ReturnMessage throws at item(0).
                String responseValue = nodeList.item(0).getTextContent().split("~")[0];
                if (responseValue.equalsIgnoreCase("1")) {
                    // The success message comes from string resources, so this handler needs a
                    // context whose resources are still available.
                    claimProductDetails.onSubmitProductDetails(true, context.getResources().getString(R.string.your_points_claim_request_has_been_submitted_to_retailer));
                } else {
                    claimProductDetails.onSubmitProductDetails(false, "Something went wrong please try again later");
                }
            }

            @Override
            public void onFailure(Boolean status, String error) {
                claimProductDetails.onSubmitProductDetails(false, "Something went wrong please try again later");
            }
        });
        baseSoapClientAsyncTask.execute();

    }

    public interface InvoiceSubmissionCallback {
        void onSubmitInvoiceDetails(Boolean status);
    }

    /**
     * invoiceNo and invoiceValue go through escapeXml, so "A&B" is sent as "A&amp;B".
     */
    public void submitInvoiceDetails(Context context, String retailerId, String invoiceNo, String invoiceDate, String invoiceValue, String imageBase64, final InvoiceSubmissionCallback invoiceSubmissionCallback) {

        // The invoice goes out as a single Product with an empty ProductCode and a fixed Quantity
        // of 2, with the image in ProductSaveDetails. The spaces around imageBase64 become part of
        // that element's text.
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "   <soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:SavePurchaseRequest>\n" +
                "         <arok:objProdSaveRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:ProductSaveDetailList>\n" +
                "               <arok2:Product>\n" +
                "                  <arok2:InvoiceNo>" + escapeXml(invoiceNo) + "</arok2:InvoiceNo>\n" +
                "                  <arok2:ProductCode/>\n" +
                "                  <arok2:Quantity>2</arok2:Quantity>\n" +
                "                  <arok2:SalePrice>" + escapeXml(invoiceValue) + "</arok2:SalePrice>\n" +
                "                  <arok2:TrxnDate>" + invoiceDate + "</arok2:TrxnDate>\n" +
                "               </arok2:Product>\n" +
                "            </arok2:ProductSaveDetailList>\n" +
                "          <arok2:ProductSaveDetails>\n" +
                "          <arok2:ProductImage> " + imageBase64 + " </arok2:ProductImage>\n" +
                "          </arok2:ProductSaveDetails>\n" +
                "            <arok2:RitailerId>" + retailerId + "</arok2:RitailerId>\n" +
                "            <arok2:SourceDevice>1</arok2:SourceDevice>\n" +
                "         </arok:objProdSaveRequest>\n" +
                "      </arok:SavePurchaseRequest>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SavePurchaseRequest", soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder dBuilder = newSecureDocumentBuilder();
                Document doc = dBuilder.parse(new ByteArrayInputStream(soapResponse.getBytes()));
                NodeList nodeList = doc.getElementsByTagName("a:ReturnMessage");

                // The whole ReturnMessage text is compared here, with no split on "~", so "1"
                // counts as success but "1~Saved" does not, unlike in submitClaimProducts.
                String responseValue = nodeList.item(0).getTextContent();
                if (responseValue.equalsIgnoreCase("1")) {
                    invoiceSubmissionCallback.onSubmitInvoiceDetails(true);
                } else {
                    invoiceSubmissionCallback.onSubmitInvoiceDetails(false);
                }
            }

            @Override
            public void onFailure(Boolean status, String error) {
                // Transport failure and a non-"1" reply both reach the caller as false, with no
                // message.
                invoiceSubmissionCallback.onSubmitInvoiceDetails(false);

            }
        });
        baseSoapClientAsyncTask.execute();
    }

}
