/*
 * Sends SOAP requests to one customer mobile service endpoint for promotions and push-notification
 * history, and turns the XML replies into Promotions and NotificationHistory objects handed to
 * caller callbacks. Each public method builds an envelope by string concatenation, most of them
 * filling actor and loyalty ids from AppController's shared storage. Each then runs a
 * BaseSoapClientAsyncTask whose onSuccess parses the reply with a DOM parser and whose onFailure
 * reports a failure. Every method returns void, so results arrive only through the callback
 * interfaces declared here. The three notification calls share one SOAP action and differ only in
 * ActionType: 0 lists, 1 marks read, 2 deletes.
 */
package com.mitalix.skippercustomer.ui.promotion;

import android.content.Context;

import com.mitalix.skippercustomer.model.pojo.NotificationHistory;
import com.mitalix.skippercustomer.model.pojo.Promotions;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PromotionController {
    /**
     * Overwritten with the caller's context by each of the three promotion methods; the
     * notification methods never touch it and use their own context parameter.
     */
    Context context;
    /**
     * Lazily created by getInstance and then handed to every caller of getInstance.
     */
    private static PromotionController promotionController;
    /**
     * Set by getPromotionDetails and onClickPromotionAction, but each reply handler calls the
     * callback captured from its own call's argument, so replacing this field does not redirect a
     * reply that is still pending.
     */
    public PromotionControllerCallback promotionControllerCallback = null;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance; after
     * that it just returns the stored object.
     */
    public static synchronized PromotionController getInstance() {
        if (promotionController == null) {
            promotionController = new PromotionController();

        }
        return promotionController;
    }


    /**
     * Requests the customer's promotion list with ActionType 99 and the stored CUSTOMERID as
     * ActorId, and answers through onPromotionBindCallback with either a list or FAILURE and null.
     */
    public void getPromotionDetails(Context context, PromotionControllerCallback promotionControllerCallback) {
        this.context = context;
        this.promotionControllerCallback = promotionControllerCallback;
        String parameters = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetPromotionDetailsMobileApp>\n" +
                "         <arok:ObjPromotionRetrieveRequest>\n" +
                "            <arok1:ActionType>99</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "         </arok:ObjPromotionRetrieveRequest>\n" +
                "      </arok:GetPromotionDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Inside the handler below, promotionControllerCallback and context name this method's
        // parameters, which shadow the fields, so the reply goes to the callback given to this
        // particular call.
        new BaseSoapClientAsyncTask(context, "https://soap-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetPromotionDetailsMobileApp", parameters, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSucess, String responseString) throws ParserConfigurationException, IOException, SAXException {
                // The factory keeps its defaults, which are not namespace-aware, so
                // getElementsByTagName matches the literal prefixed name such as
                // a:PromotionCommonJson; a reply using another prefix for the same elements would
                // match nothing.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // The reply string is turned back into bytes with the platform default charset
                // before parsing.
                InputSource is = new InputSource(new ByteArrayInputStream(responseString.getBytes()));
                Document document = db.parse(is);
                ArrayList<Promotions> promotionsArrayList = new ArrayList<>();
                // Matches every a:PromotionCommonJson at any depth in document order, so with
                // three matching elements the list holds three Promotions in the server's order.
                NodeList promotionNode = document.getElementsByTagName("a:PromotionCommonJson");
                // No promotions is reported as FAILURE with a null list, so a SUCCESS result never
                // carries an empty list.
                if (promotionNode.getLength() < 1) {
                    promotionControllerCallback.onPromotionBindCallback(Constants.FAILURE, null);
                } else {
                    for (int i = 0; i < promotionNode.getLength(); i++) {
                        Promotions promotions = new Promotions();
                        Element promotionElement = (Element) promotionNode.item(i);
                        // Each of these four child tags is required: a missing one makes item(0)
                        // null and throws NullPointerException, and a non-integer PromotionId
                        // throws NumberFormatException, either way leaving onSuccess before the
                        // callback after the loop is reached.
                        promotions.setPromoId(Integer.parseInt(promotionElement.getElementsByTagName("a:PromotionId").item(0).getTextContent()));
                        promotions.setPromoName(promotionElement.getElementsByTagName("a:PromotionName").item(0).getTextContent());
                        promotions.setPromoShortDesc(promotionElement.getElementsByTagName("a:ProShortDesc").item(0).getTextContent());
                        promotions.setPromoImage(promotionElement.getElementsByTagName("a:ProImage").item(0).getTextContent());
                        promotionsArrayList.add(promotions);
                    }
                    promotionControllerCallback.onPromotionBindCallback(Constants.SUCCESS, promotionsArrayList);
                }
            }

            @Override
            public void onFailure(Boolean isSucess, String responseString) {
                // A failure reported by the task maps to the same FAILURE and null as an empty
                // reply, so callers cannot tell the two apart.
                promotionControllerCallback.onPromotionBindCallback(Constants.FAILURE, null);
            }
        }).execute();
    }
    /**
     * Implementers must provide both methods even if they use one: getPromotionDetails calls
     * onPromotionBindCallback and onClickPromotionAction calls onPromoActionServiceCallback.
     */
    public interface PromotionControllerCallback {
        void onPromotionBindCallback(Boolean isSuccess, ArrayList<Promotions> promotions);
        void onPromoActionServiceCallback(String result, int type);
    }

    /**
     * Loads one promotion. Only the first PromotionCommonJson and the first PromotionUserAction in
     * the whole document are read, and every tag below is required; a reply without either element
     * reports FAILURE.
     */
    public void getPromotionDetailsById(Context callerContext, final int promotionId, PromotionCallByIdCallBack callback) {
        // Only the context is stored; the result goes to the callback parameter, not to the shared
        // callback field.
        this.context=callerContext;
        // Unlike the list request, no ActionType is sent; ActorId comes from the stored CUSTOMERID
        // and promotionId is written as a decimal number.
        String parameters = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCustomerPromotionDetailsByPromotionID>\n" +
                "         <arok:ObjPromotionRetrieveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(callerContext, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:PromotionId>" + promotionId + "</arok2:PromotionId>\n" +
                "         </arok:ObjPromotionRetrieveRequest>\n" +
                "      </arok:GetCustomerPromotionDetailsByPromotionID>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Passes the field assigned at the start of this method, so it is the same context the
        // caller supplied.
        new BaseSoapClientAsyncTask(context, "https://soap-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetCustomerPromotionDetailsByPromotionID", parameters, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSucess, String responseString) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource(new ByteArrayInputStream(responseString.getBytes()));
                Document document = db.parse(is);
                NodeList promotionNode = document.getElementsByTagName("a:PromotionCommonJson");
                // item(0) returns null on an empty NodeList and a null cast to Element stays null,
                // which is exactly what the check below tests.
                Element promotionElement = (Element) promotionNode.item(0);
                Element promotionUserAction = (Element) document.getElementsByTagName("a:PromotionUserAction").item(0);
                // An empty result (e.g. a promotion withdrawn since the list came) is a failure.
                if (promotionElement == null || promotionUserAction == null) {
                    callback.onPromotionDetailsById(Constants.FAILURE, null);
                    return;
                }
                Promotions promotions = new Promotions();
                // AllowUnReserve must hold an integer or parseInt throws NumberFormatException;
                // each lookup below throws NullPointerException if its tag is absent.
                promotions.setAllowUnReserve(Integer.parseInt(promotionUserAction.getElementsByTagName("a:AllowUnReserve").item(0).getTextContent()));
                promotions.setPromoName(promotionElement.getElementsByTagName("a:PromotionName").item(0).getTextContent());
                promotions.setPromoShortDesc(promotionElement.getElementsByTagName("a:ProShortDesc").item(0).getTextContent());
                promotions.setPromoLongDesc(promotionElement.getElementsByTagName("a:ProLongDesc").item(0).getTextContent());
                promotions.setPromoImage(promotionElement.getElementsByTagName("a:ProImage").item(0).getTextContent());
                // Boolean.parseBoolean yields true only for the text true in any letter case, so
                // values such as 1 or yes become false rather than failing.
                promotions.setCanComment(Boolean.parseBoolean(promotionUserAction.getElementsByTagName("a:CanComment").item(0).getTextContent()));
                promotions.setCanClaim(Boolean.parseBoolean(promotionUserAction.getElementsByTagName("a:CanClaim").item(0).getTextContent()));
                // The reserve flag is read from the element spelled a:CanReverse.
                promotions.setCanReserve(Boolean.parseBoolean(promotionUserAction.getElementsByTagName("a:CanReverse").item(0).getTextContent()));
                promotions.setPromoId(Integer.parseInt(promotionElement.getElementsByTagName("a:PromotionId").item(0).getTextContent()));
                callback.onPromotionDetailsById(Constants.SUCCESS, promotions);
            }

            @Override
            public void onFailure(Boolean isSucess, String responseString) {
                callback.onPromotionDetailsById(Constants.FAILURE, null);
            }
        }).execute();

    }

    /**
     * Has one method, answered only by getPromotionDetailsById with a filled Promotions or with
     * FAILURE and null.
     */
    public interface PromotionCallByIdCallBack {
        void onPromotionDetailsById(Boolean isSuccess, Promotions promotions);
    }

    /**
     * Saves a customer action on a promotion; type is never sent to the server but is echoed back
     * in onPromoActionServiceCallback so the caller can tell which action replied.
     */
    public void onClickPromotionAction(Context callerContext, final int type, String parameters, PromotionControllerCallback callback) {
        this.context=callerContext;
        this.promotionControllerCallback = callback;
        // parameters is inserted as raw XML between the request tags, so it must be well-formed
        // child elements using the arok, arok1 or arok2 prefixes declared on the envelope; no
        // ActorId is added here.
        String strSoapMessage = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerPromotionDetails>\n" +
                "         <arok:ObjPromotionDetailsSaveRequest>\n" +
                parameters + "</arok:ObjPromotionDetailsSaveRequest>\n" +
                "      </arok:SaveCustomerPromotionDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://soap-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerPromotionDetails", strSoapMessage, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSucess, String responseString) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource(new ByteArrayInputStream(responseString.getBytes()));
                Document document = db.parse(is);
                // Takes the first unprefixed ReturnMessage anywhere in the reply; if none exists,
                // getTextContent on null throws NullPointerException and this handler makes no
                // callback.
                Element nodeReturnMessage = (Element) document.getElementsByTagName("ReturnMessage").item(0);
                String message = nodeReturnMessage.getTextContent();
                // The server's message text is passed through unchanged whatever it says, so the
                // caller must interpret it.
                callback.onPromoActionServiceCallback(message, type);
            }

            @Override
            public void onFailure(Boolean isSucess, String responseString) {
                // Task failures send a fixed message instead of a server one, still paired with
                // the same type.
                callback.onPromoActionServiceCallback("Something went wrong. Try again later", type);
            }
        }).execute();
    }

    /**
     * Lists push notifications for the stored customer and loyalty ids with ActionType 0 and
     * answers through onNotificationResponse.
     */
    public void notificationHistory(Context context, final NotificationCallback callback) {
        String parameters = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetPushHistoryDetails>\n" +
                "         <arok:objPushHistoryRequest>\n" +
                "            <arok1:ActionType>0</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context, "LOYALTYID") + "</arok2:LoyaltyId>\n" +
                "         </arok:objPushHistoryRequest>\n" +
                "      </arok:GetPushHistoryDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://soap-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetPushHistoryDetails", parameters, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSucess, String responseString) throws ParserConfigurationException, IOException, SAXException {
                // The task can call onSuccess with the flag false; that case is treated as a
                // failure and nothing is parsed.
                if (isSucess) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource(new ByteArrayInputStream(responseString.getBytes()));
                    Document document = db.parse(is);
                    // Each a:PushHistory element becomes one NotificationHistory in document
                    // order; a reply with none is reported as false with a null list.
                    NodeList nlReturnValue = document.getElementsByTagName("a:PushHistory");
                    if (nlReturnValue != null && nlReturnValue.getLength() > 0) {
                        ArrayList<NotificationHistory> notifyList = new ArrayList<>();
                        for (int i = 0; i < nlReturnValue.getLength(); i++) {
                            Element nodeReturnMessage = (Element) nlReturnValue.item(i);
                            NotificationHistory notify = new NotificationHistory();
                            String imgURL;
                            // ImagesURL and Title are optional: a missing element makes item(0)
                            // null, the resulting exception is caught, and the field becomes an
                            // empty string.
                            try {
                                imgURL = nodeReturnMessage.getElementsByTagName("a:ImagesURL").item(0).getTextContent();
                            } catch (Exception e) {
                                imgURL = "";
                            }
                            notify.setCampaignImageUrl(imgURL);
                            String campaignName;
                            try {
                                campaignName = nodeReturnMessage.getElementsByTagName("a:Title").item(0).getTextContent();
                            } catch (Exception e) {
                                campaignName = "";
                            }
                            notify.setCampaignName(campaignName);
                            // From here on every tag is required; a missing one throws
                            // NullPointerException out of onSuccess before the callback after the
                            // loop, so one incomplete entry loses the whole list.
                            notify.setMessageNotification(nodeReturnMessage.getElementsByTagName("a:PushMessage").item(0).getTextContent());
                            // The PushHistoryId text is stored in the sMSCampaignId field.
                            notify.setsMSCampaignId(nodeReturnMessage.getElementsByTagName("a:PushHistoryId").item(0).getTextContent());
                            // Keeps only the text before the first T, so a timestamp written as
                            // dateTtime keeps its date part; text with no T is kept whole and text
                            // starting with T gives an empty string.
                            notify.setScheduleDate(nodeReturnMessage.getElementsByTagName("a:CreatedDate").item(0).getTextContent().split("T")[0]);
                            // IsActive, IsRead, LoyaltyId and PushType are stored as raw strings
                            // without any parsing.
                            notify.setIsActive(nodeReturnMessage.getElementsByTagName("a:IsActive").item(0).getTextContent());
                            notify.setIsRead(nodeReturnMessage.getElementsByTagName("a:IsRead").item(0).getTextContent());
                            notify.setLoyaltyId(nodeReturnMessage.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());
                            notify.setPushType(nodeReturnMessage.getElementsByTagName("a:PushType").item(0).getTextContent());
                            notifyList.add(notify);
                        }
                        callback.onNotificationResponse(true, notifyList);

                    } else {
                        callback.onNotificationResponse(false, null);
                    }
                } else {
                    callback.onNotificationResponse(false, null);
                }
            }

            @Override
            public void onFailure(Boolean isSucess, String responseString) {
                callback.onNotificationResponse(false, null);
            }
        }).execute();
    }

    /**
     * pushHistoryId is placed verbatim inside PushHistoryIds.
     */
    public void deleteNotification(Context context, String pushHistoryId, final NotificationCallback callback) {

        // Same SOAP action as notificationHistory, but ActionType 2 asks the server to delete the
        // entries named in PushHistoryIds.
        String strSoapMessage = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                " <soapenv:Body>\n" +
                "      <arok:GetPushHistoryDetails>\n" +
                "         <!--Optional:-->\n" +
                "         <arok:objPushHistoryRequest>\n" +
                "            <arok1:ActionType>2</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context, "LOYALTYID") + "</arok2:LoyaltyId>\n" +
                "            <arok2:PushHistoryIds>" + pushHistoryId + "</arok2:PushHistoryIds>\n" +
                "         </arok:objPushHistoryRequest>\n" +
                "      </arok:GetPushHistoryDetails>\n" +
                "   </soapenv:Body></soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://soap-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetPushHistoryDetails", strSoapMessage, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSucess, String responseString) throws ParserConfigurationException, IOException, SAXException {
                if (isSucess) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource(new ByteArrayInputStream(responseString.getBytes()));
                    Document document = db.parse(is);
                    // The unprefixed ReturnValue must be present and an integer: a value such as 1
                    // reports true, while 0 or a negative value reports false; a missing element
                    // or non-numeric text throws out of onSuccess instead.
                    Element nodeReturnMessage = (Element) document.getElementsByTagName("ReturnValue").item(0);
                    int iReturnValue = Integer.parseInt(nodeReturnMessage.getTextContent());
                    if (iReturnValue > 0) {
                        callback.onNotificationDelete(true);
                    } else {
                        callback.onNotificationDelete(false);
                    }
                } else {
                    callback.onNotificationDelete(false);
                }
            }

            @Override
            public void onFailure(Boolean isSucess, String responseString) {
                callback.onNotificationDelete(false);
            }
        }).execute();
    }

    /**
     * Each notification method is answered here: notificationHistory by onNotificationResponse,
     * deleteNotification by onNotificationDelete, readNotification by onNotificationRead.
     */
    public interface NotificationCallback {
        void onNotificationResponse(Boolean isSuccess, ArrayList<NotificationHistory> notifications);

        void onNotificationDelete(Boolean isSuccess);

        void onNotificationRead(Boolean isSuccess);
    }

    /**
     * Marks notifications read with the same request as deleteNotification except ActionType 1,
     * inserting pushHistoryId verbatim and sending the outcome to onNotificationRead.
     */
    public void readNotification(Context context, String pushHistoryId, final NotificationCallback callback) {

        String strSoapMessage = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "<soapenv:Body>\n" +
                "      <arok:GetPushHistoryDetails>\n" +
                "         <!--Optional:-->\n" +
                "         <arok:objPushHistoryRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context, "LOYALTYID") + "</arok2:LoyaltyId>\n" +
                "            <arok2:PushHistoryIds>" + pushHistoryId + "</arok2:PushHistoryIds>\n" +
                "         </arok:objPushHistoryRequest>\n" +
                "      </arok:GetPushHistoryDetails>\n" +
                "   </soapenv:Body></soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://soap-service.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetPushHistoryDetails", strSoapMessage, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSucess, String responseString) throws ParserConfigurationException, IOException, SAXException {
                if (isSucess) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource(new ByteArrayInputStream(responseString.getBytes()));
                    Document document = db.parse(is);
                    // Same rule as for deletion: a ReturnValue above zero, such as 1, means
                    // success, and 0 or less means failure.
                    Element nodeReturnMessage = (Element) document.getElementsByTagName("ReturnValue").item(0);
                    int iReturnValue = Integer.parseInt(nodeReturnMessage.getTextContent());
                    if (iReturnValue > 0) {
                        callback.onNotificationRead(true);
                    } else {
                        callback.onNotificationRead(false);
                    }
                } else {
                    callback.onNotificationRead(false);
                }
            }

            @Override
            public void onFailure(Boolean isSucess, String responseString) {
                // A task failure and a false success flag both report false, the same result as a
                // zero ReturnValue.
                callback.onNotificationRead(false);
            }
        }).execute();
    }
}
