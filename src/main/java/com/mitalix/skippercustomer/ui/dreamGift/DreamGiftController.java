/*
 * Fetches, details and removes a customer's dream gifts over a SOAP web service, reporting each
 * result through a callback interface. Each public method stores its callback and context in
 * instance fields, builds a SOAP envelope by string concatenation, and starts a
 * BaseSoapClientAsyncTask against the same endpoint. The task's response handler parses the reply
 * with a DOM parser, reads values by literal tag name, and calls the callback that was passed in.
 * Callers reach the methods through the shared instance from getInstance, so every call writes to
 * the same fields.
 */
package com.mitalix.skippercustomer.ui.dreamGift;

import android.content.Context;

import com.mitalix.skippercustomer.model.pojo.Customer;
import com.mitalix.skippercustomer.model.pojo.DreamGift;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds no per-request state apart from the most recent callback and context. Each request's
 * handler uses the callback captured from its own call's parameter, so a later call does not
 * redirect an earlier pending reply.
 */
public class DreamGiftController {

    /**
     * Stays null until the first getInstance call creates it. After that, every getInstance call
     * returns this same object.
     */
    public static DreamGiftController dreamGiftController;
    /**
     * Each callback field is assigned at the start of its method. The anonymous handlers resolve
     * the name to the method parameter, which shadows the field, not to the field itself.
     */
    DreamGiftCallback dreamGiftCallback;
    RedeemDreamGiftCallback redeemDreamGiftCallback;
    DreamGiftDetailCallback dreamGiftDetailCallback;
    SaveDreamGiftCallback saveDreamGiftCallback;
    RemoveDreamGiftCallback removeDreamGiftCallback;
    /**
     * Replaced by every request method, so it holds the context of the last call made.
     */
    Context context;
    Customer savedCustomerDetails;
    ArrayList<DreamGift> productsArrayList = new ArrayList<DreamGift>();
    int isForShipping;
    private String referenceNo="";

    /**
     * Creates the instance lazily on first use and returns the stored instance on every later
     * call.
     */
    public static DreamGiftController getInstance()
    {
        if(dreamGiftController==null)
        {
            dreamGiftController = new DreamGiftController();
        }

        return dreamGiftController;
    }

    /**
     * status is false with a null list when the request fails or the reply lists no gifts.
     * Otherwise it is true with one DreamGift per returned entry.
     */
    public interface DreamGiftCallback
    {
        void onDreamGiftCallback(Boolean status, ArrayList<DreamGift> dreamGiftArray);
    }

    /**
     * status is false with a null gift only when the transport reports failure. A parsed reply
     * always gives true.
     */
    public interface DreamGiftDetailCallback
    {
        void onDreamGiftDetailCallback(Boolean status, DreamGift dreamGift);
    }

    /**
     * Each of these three callbacks reports only a Boolean outcome, with no payload.
     */
    public interface RedeemDreamGiftCallback {
        void onRedeemDreamGiftCallback(Boolean status);
    }

    public interface SaveDreamGiftCallback {
        void onSaveDreamGiftCallback(Boolean status);
    }

    public interface RemoveDreamGiftCallback {
        void onRemoveDreamGiftCallback(Boolean status);
    }

    /**
     * Sends a SaveOrUpdateDreamGiftDetails request carrying the customer and gift ids. ActionType
     * and GiftStatusId are fixed literals in the envelope.
     */
    public void removeDreamGift(Context context, String customerId, String dreamGiftId, String statusId, RemoveDreamGiftCallback removeDreamGiftCallback)
    {
        this.removeDreamGiftCallback = removeDreamGiftCallback;
        this.context = context;

        // This endpoint value is repeated in all three request methods, so a change here must be
        // made in each of them.
        String SOAP_ENDPOINT = "https://loyalty-api.example/CustomerMobileServives.svc";
        String SOAP_ACTION = "http://Sample.Loyalty.Common.Contract.ServiceContracts/IMobileApi/SaveOrUpdateDreamGiftDetails";

        // The arok1 prefix qualifies the base-contract fields ActionType and ActorId. The arok2
        // prefix qualifies the gift data fields. Ids are spliced into the text as given.
        String soapBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://Sample.Loyalty.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Sample.Core.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Sample.Loyalty.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveOrUpdateDreamGiftDetails>\n" +
                "         <!--Optional:-->\n" +
                "         <arok:objDreamGiftSaveRequest>\n" +
                "            <!--Optional:-->\n" +
                "            <arok1:ActionType>4</arok1:ActionType>\n" +
                "            <!--Optional:-->\n" +
                "            <arok1:ActorId>"+customerId+"</arok1:ActorId>\n" +
                "            <arok2:DreamGiftId>"+dreamGiftId+"</arok2:DreamGiftId>\n" +
                "            <arok2:GiftStatusId>4</arok2:GiftStatusId>\n" +
                "         </arok:objDreamGiftSaveRequest>\n" +
                "      </arok:SaveOrUpdateDreamGiftDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // The task receives the endpoint, action header and body. execute() starts it, and the
        // outcome arrives in onSuccess or onFailure.
        new BaseSoapClientAsyncTask(context, SOAP_ENDPOINT, SOAP_ACTION, soapBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String xmlResponse) throws ParserConfigurationException, IOException, SAXException {
                // A factory from newInstance() is not namespace-aware by default.
                // getElementsByTagName therefore matches qualified names literally, prefix
                // included.
                DocumentBuilder dbuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // getBytes() encodes with the platform default charset, and the parser then
                // decodes those bytes itself.
                InputStream is = new ByteArrayInputStream(xmlResponse.getBytes());
                Document doc = dbuilder.parse(is);

                // Takes the first element whose qualified name is exactly ReturnValue. If none
                // exists, item(0) is null and this line throws. Non-integer text throws
                // NumberFormatException. Either exception leaves onSuccess without calling the
                // callback.
                int returnValue = Integer.parseInt(doc.getElementsByTagName("ReturnValue").item(0).getTextContent());
                // A positive value counts as success. For example, "1" gives SUCCESS, while "0" or
                // "-1" gives FAILURE.
                if(returnValue>0)
                {
                    removeDreamGiftCallback.onRemoveDreamGiftCallback(Constants.SUCCESS);
                }
                else
                {
                    removeDreamGiftCallback.onRemoveDreamGiftCallback(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean status, String xmlResponse) {
                // Reports FAILURE whatever status and body the task passes in.
                removeDreamGiftCallback.onRemoveDreamGiftCallback(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Requests the list of dream gifts for a customer and loyalty id. ActionType and Status are
     * fixed literals in the envelope.
     */
    public void getDreamGift(Context context, String customerId, String loyaltyId, DreamGiftCallback dreamGiftCallback)
    {
        this.dreamGiftCallback = dreamGiftCallback;
        this.context = context;

        String SOAP_ENDPOINT = "https://loyalty-api.example/CustomerMobileServives.svc";
        String SOAP_ACTION = "http://Sample.Loyalty.Common.Contract.ServiceContracts/IMobileApi/GetDreamGiftDetails";

        String soapBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://Sample.Loyalty.Common.Contract.ServiceContracts\" " +
                "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Sample.Core.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Sample.Loyalty.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetDreamGiftDetails>\n" +
                "         <arok:objDreamGiftRetriveRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+customerId+"</arok1:ActorId>\n" +
                "            <arok2:LoyaltyId>"+loyaltyId+"</arok2:LoyaltyId>\n" +
                "            <arok2:Status>2</arok2:Status>\n" +
                "         </arok:objDreamGiftRetriveRequest>\n" +
                "      </arok:GetDreamGiftDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        new BaseSoapClientAsyncTask(context, SOAP_ENDPOINT, SOAP_ACTION, soapBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String xmlResponse) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder dbuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(xmlResponse.getBytes());
                Document doc = dbuilder.parse(is);

                ArrayList<DreamGift> dreamGifts = new ArrayList<DreamGift>();
                // Matches only elements written with the literal "a:" prefix, because the parser
                // is not namespace-aware.
                NodeList dreamGiftNodeList = doc.getElementsByTagName("a:DreamGiftJson");

                // An empty result gives the same (false, null) as a transport failure. The return
                // stops the callback from firing a second time with an empty list.
                if(dreamGiftNodeList.getLength()<1)
                {
                    dreamGiftCallback.onDreamGiftCallback(false, null);
                    return;
                }

                for(int i=0;i<dreamGiftNodeList.getLength();i++)
                {
                    // getElementsByTagName on an Element searches all its descendants, and item(0)
                    // takes the first match in document order.
                    Element jsonElement = (Element)dreamGiftNodeList.item(i);
                    DreamGift dreamGift = new DreamGift();
                    // Name, id and status id are read unguarded. If any of them is missing in any
                    // entry, the loop throws and no callback is made for the whole reply.
                    dreamGift.setDreamGift(jsonElement.getElementsByTagName("a:DreamGiftName").item(0).getTextContent());
                    dreamGift.setDreamGiftId(jsonElement.getElementsByTagName("a:DreamGiftId").item(0).getTextContent());
                    dreamGift.setDreamGiftStatusId(jsonElement.getElementsByTagName("a:GiftStatusId").item(0).getTextContent());

                    // Numeric fields are optional. If the tag is missing or its text is not a
                    // number, the swallowed exception leaves the DreamGift's own default value.
                    try {
                        dreamGift.setPointsBalance(Double.parseDouble(jsonElement.getElementsByTagName("a:PointsBalance").item(0).getTextContent()));
                    }
                    catch (Exception e){}

                    try {
                        dreamGift.setPointsRequired(Double.parseDouble(jsonElement.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                    }
                    catch (Exception e){}

                    try {
                        dreamGift.setTdsPoints(Double.valueOf(jsonElement.getElementsByTagName("a:TDSPoints").item(0).getTextContent()));
                    }
                    catch (Exception e){}

                    try {
                        // Parsed as an integer, so "1" sets 1. Text such as "true" throws and is
                        // ignored, leaving the default.
                        dreamGift.setIs_DreamGiftRedeemable(Integer.valueOf(jsonElement.getElementsByTagName("a:Is_Redeemable").item(0).getTextContent()));
                    }
                    catch (Exception e){}

                    // The remaining string fields are all required. One absent tag aborts parsing
                    // of the whole list.
                    dreamGift.setGiftType(jsonElement.getElementsByTagName("a:GiftType").item(0).getTextContent());
                    dreamGift.setStatus(jsonElement.getElementsByTagName("a:Status").item(0).getTextContent());
                    // The list entry takes its desired and created dates from the J-prefixed tags.
                    dreamGift.setDesiredDate(jsonElement.getElementsByTagName("a:JDesiredDate").item(0).getTextContent());
                    dreamGift.setCreatedDate(jsonElement.getElementsByTagName("a:JCreatedDate").item(0).getTextContent());
                    dreamGift.setExpectedDate(jsonElement.getElementsByTagName("a:ExpectedDate").item(0).getTextContent());
                    dreamGift.setEarlyExpectedDate(jsonElement.getElementsByTagName("a:EarlyExpectedDate").item(0).getTextContent());
                    dreamGift.setLateExpectedDate(jsonElement.getElementsByTagName("a:LateExpectedDate").item(0).getTextContent());
                    dreamGifts.add(dreamGift);
                }

                // Gifts are added in document order, so the list keeps the server's ordering.
                dreamGiftCallback.onDreamGiftCallback(true, dreamGifts);
            }

            @Override
            public void onFailure(Boolean status, String xmlResponse) {
                dreamGiftCallback.onDreamGiftCallback(false, null);
            }
        }).execute();
    }

    /**
     * Uses the same SOAP action as getDreamGift but a different fixed ActionType, and names one
     * gift by DreamGiftId. The position argument is not placed in the envelope.
     */
    public void getDreamGiftDetails(Context context, int position , String dreamGiftId, String customerId, String loyaltyId, DreamGiftDetailCallback dreamGiftDetailCallback)
    {
        this.dreamGiftDetailCallback = dreamGiftDetailCallback;
        this.context = context;

        String SOAP_ENDPOINT = "https://loyalty-api.example/CustomerMobileServives.svc";
        String SOAP_ACTION = "http://Sample.Loyalty.Common.Contract.ServiceContracts/IMobileApi/GetDreamGiftDetails";

        String soapBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://Sample.Loyalty.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Sample.Core.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Sample.Loyalty.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetDreamGiftDetails>\n" +
                "         <arok:objDreamGiftRetriveRequest>\n" +
                "            <arok1:ActionType>243</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+customerId+"</arok1:ActorId>\n" +
                "            <arok2:DreamGiftId>"+dreamGiftId+"</arok2:DreamGiftId>\n" +
                "            <arok2:LoyaltyId>"+loyaltyId+"</arok2:LoyaltyId>\n" +
                "         </arok:objDreamGiftRetriveRequest>\n" +
                "      </arok:GetDreamGiftDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        new BaseSoapClientAsyncTask(context, SOAP_ENDPOINT, SOAP_ACTION, soapBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String xmlResponse) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder dbuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(xmlResponse.getBytes());
                Document doc = dbuilder.parse(is);

                // Reads only the first a:DreamGiftJson element. If there is none, this is null,
                // and every guarded lookup below throws and is swallowed.
                Element dreamGiftElement = (Element)doc.getElementsByTagName("a:DreamGiftJson").item(0);
                DreamGift dreamGift = new DreamGift();

                // Each field has its own try block, so a missing or malformed tag skips only that
                // field and the rest are still read.
                try {
                    dreamGift.setDreamGift(dreamGiftElement.getElementsByTagName("a:DreamGiftName").item(0).getTextContent());
                }
                catch (Exception e){}

                try {
                    dreamGift.setDreamGiftId(dreamGiftElement.getElementsByTagName("a:DreamGiftId").item(0).getTextContent());
                }
                catch (Exception e){}

                try {
                    dreamGift.setDreamGiftStatusId(dreamGiftElement.getElementsByTagName("a:GiftStatusId").item(0).getTextContent());
                }
                catch (Exception e) {}

                try {
                    dreamGift.setPointsBalance(Double.parseDouble(dreamGiftElement.getElementsByTagName("a:PointsBalance").item(0).getTextContent()));
                }
                catch (Exception e){}

                try {
                    dreamGift.setAvgEarningPoints(Double.parseDouble(dreamGiftElement.getElementsByTagName("a:AvgEarningPoints").item(0).getTextContent()));
                }
                catch (Exception e){}

                try {
                    dreamGift.setEarlyExpectedPoints(Double.parseDouble(dreamGiftElement.getElementsByTagName("a:EarlyExpectedPoints").item(0).getTextContent()));
                }
                catch (Exception e){}

                try {
                    dreamGift.setLateExpectedPoints(Double.parseDouble(dreamGiftElement.getElementsByTagName("a:LateExpectedPoints").item(0).getTextContent()));
                }
                catch (Exception e){}

                try {
                    dreamGift.setPointsRequired(Double.parseDouble(dreamGiftElement.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                }
                catch (Exception e){}

                try {
                    dreamGift.setGiftType(dreamGiftElement.getElementsByTagName("a:GiftType").item(0).getTextContent());
                }
                catch (Exception e){}

                try {
                    dreamGift.setStatus(dreamGiftElement.getElementsByTagName("a:Status").item(0).getTextContent());
                }
                catch (Exception e){}

                try {
                    dreamGift.setTdsPoints(Double.valueOf(dreamGiftElement.getElementsByTagName("a:TDSPoints").item(0).getTextContent()));
                }
                catch (Exception e) {}

                try {
                    dreamGift.setIs_DreamGiftRedeemable(Integer.valueOf(dreamGiftElement.getElementsByTagName("a:Is_Redeemable").item(0).getTextContent()));
                }
                catch (Exception e) {}

                try {
                    // The detail view maps the plain DesiredDate tag to expectedRedemptionDate.
                    // The J-prefixed JDesiredDate is mapped to desiredDate further down.
                    dreamGift.setExpectedRedemptionDate(dreamGiftElement.getElementsByTagName("a:DesiredDate").item(0).getTextContent());
                }
                catch (Exception e) {}

                try{
                    dreamGift.setExpectedDate(dreamGiftElement.getElementsByTagName("a:ExpectedDate").item(0).getTextContent());
                }
                catch (Exception e) {}

                try {
                    dreamGift.setEarlyExpectedDate(dreamGiftElement.getElementsByTagName("a:EarlyExpectedDate").item(0).getTextContent());
                }
                catch (Exception e) {}

                try{
                    dreamGift.setLateExpectedDate(dreamGiftElement.getElementsByTagName("a:LateExpectedDate").item(0).getTextContent());
                }
                catch (Exception e) {}

                // These two lookups are the only unguarded ones. If either tag is missing, or no
                // gift element was found, the method throws before the callback, so the caller
                // gets no reply.
                dreamGift.setDesiredDate(dreamGiftElement.getElementsByTagName("a:JDesiredDate").item(0).getTextContent());
                dreamGift.setCreatedDate(dreamGiftElement.getElementsByTagName("a:JCreatedDate").item(0).getTextContent());

                // Reaching this line always reports true, even when most guarded fields were
                // skipped.
                dreamGiftDetailCallback.onDreamGiftDetailCallback(true, dreamGift);
            }

            @Override
            public void onFailure(Boolean status, String xmlResponse) {
                // The transport failure is passed on as (false, null), matching the list
                // callback's failure shape.
                dreamGiftDetailCallback.onDreamGiftDetailCallback(false, null);
            }
        }).execute();
    }




}
